/*
 * Collects a static run of incremental partition-based attribute selection for return: the
 * reduct's attribute indexes, its signature, the nested equivalent classes, per-tag timings and a
 * database ID. All fields start null and are filled only by summary. summary returns this, so
 * creating and filling a pack fits in one expression.
 */
package featureselection.model.web.service.heuristic.executionResult.roughEquivalentClassBased;

import basic.procedure.parameter.ProcedureParameters;
import basic.utils.CollectionUtils;

import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.classSet.impl.NestedEquivalentClass;
import featureSelection.utils.DBUtils;

import java.util.Collection;
import java.util.Map;

/**
 * 增量式粒化条件属性集选择返回包
 *
 * @param <Sig>	属性集的签名值
 */
public class IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Sig> {
	/**
	 * 数据库的全局唯一标识ID
	 */
	private String databaseUniqueID;

	/**
	 * 简约
	 */
	private Collection<Integer> reduct;

	/**
	 * 简约属性集的签名值
	 */
	private Sig reductSig;

	/**
	 * 嵌套等价类集合
	 */
	private Collection<NestedEquivalentClass<EquivalentClass>> nestedEquClasses;

	/**
	 * 主机在执行各个code tag使用的总时间
	 */
	private Map<String, Long> componentTagSumTimeMap;

	public IncrementalPartitionNestedEquivalentClassBasedHeuristicStaticExecutionResultPack<Sig> summary(
			Collection<Integer> reduct, Sig reductSig, Collection<NestedEquivalentClass<EquivalentClass>> nestedEquClasses,
			Map<String, Long> pComponentTagSumTimeMap, String datasetName, String testerName,
			ProcedureParameters procedureParams) {
		// The reduct, the signature and the class collection are kept as passed, so the pack
		// shares these objects with the caller.
		this.reduct = reduct;
		this.reductSig = reductSig;
		this.nestedEquClasses = nestedEquClasses;

		// Unlike the other arguments, the timing map is not stored directly but passed through
		// CollectionUtils.copyHashMap.
		componentTagSumTimeMap = CollectionUtils.copyHashMap(pComponentTagSumTimeMap);
		databaseUniqueID = DBUtils.generateUniqueID(datasetName, testerName, procedureParams);

		return this;
	}

	/**
	 * 设置数据集唯一标识
	 *
	 * @param databaseUniqueID
	 */
	public void setDatabaseUniqueID(String databaseUniqueID) {
		// Lets a caller replace the ID built by summary; a later summary call overwrites it again.
		this.databaseUniqueID = databaseUniqueID;
	}

	/**
	 * @return the databaseUniqueID
	 */
	public String getDatabaseUniqueID() {
		return databaseUniqueID;
	}

	/**
	 * @return the reduct
	 */
	public Collection<Integer> getReduct() {
		return reduct;
	}

	/**
	 * @return the reductSig
	 */
	public Sig getReductSig() {
		return reductSig;
	}

	/**
	 * @return the nestedEquClasses
	 */
	public Collection<NestedEquivalentClass<EquivalentClass>> getNestedEquClasses() {
		return nestedEquClasses;
	}

	/**
	 * @return the componentTagSumTimeMap
	 */
	public Map<String, Long> getComponentTagSumTimeMap() {
		return componentTagSumTimeMap;
	}
}
