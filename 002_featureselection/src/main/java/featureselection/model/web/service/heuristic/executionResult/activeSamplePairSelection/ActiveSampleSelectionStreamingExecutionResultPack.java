/*
 * Holds one streaming active-sample-selection step for return from the host. save records the
 * updated instance collection and the selection result. summary then records the per-tag timings
 * and a database ID. The timing map stays null until summary runs, so dropPreviousInfo needs a
 * prior summary call. It clears and releases only the timing map and leaves the universe, the
 * result and the ID in place.
 */
package featureselection.model.web.service.heuristic.executionResult.activeSamplePairSelection;

import basic.procedure.parameter.ProcedureParameters;
import basic.utils.CollectionUtils;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.implement.model.alg.activeSampleSelection.incrementalAttributeReductionResult.ActiveSampleSelectionResult;
import featureSelection.utils.DBUtils;

import java.util.Collection;
import java.util.Map;

/**
 * 主机增量式主动样本集选择并行执行返回包
 */
public class ActiveSampleSelectionStreamingExecutionResultPack {

	/**
	 * 目前的增量式流数据集唯一标识
	 */
	private String databaseUniqueID;

	/**
	 * 辅助属性集选择结果
	 */
	private ActiveSampleSelectionResult<?> reductInfo;

	/**
	 * 更新后的集合
	 */
	private Collection<UniverseInstance> updatedUniverse;

	/**
	 * 主机在执行各个code tag使用的总时间
	 */
	private Map<String, Long> componentTagSumTimeMap;

	/**
	 * 保存增量式流数据集和辅助属性集选择结果
	 *
	 * @param pUpdatedUniverse
	 * @param newReductInfo
	 */
	public void save(Collection<UniverseInstance> pUpdatedUniverse, ActiveSampleSelectionResult<?> newReductInfo) {
		// Both arguments are stored by reference, so later changes the caller makes to the
		// collection show through getUpdatedUniverse.
		updatedUniverse = pUpdatedUniverse;
		reductInfo = newReductInfo;
	}

	/**
	 * 总结以上执行结果
	 *
	 * @param pComponentTagSumTimeMap
	 * @param datasetName
	 * @param testerName
	 * @param procedureParams
	 */
	public void summary(Map<String, Long> pComponentTagSumTimeMap, String datasetName, String testerName,
			ProcedureParameters procedureParams) {
		componentTagSumTimeMap = CollectionUtils.copyHashMap(pComponentTagSumTimeMap);
		// The ID comes from DBUtils.generateUniqueID over dataset name, tester name and procedure
		// parameters, the same call SimpleExternalExecutionFeedback.loadDataBaseUniqueID makes.
		databaseUniqueID = DBUtils.generateUniqueID(datasetName, testerName, procedureParams);
	}

	/**
	 * 丢弃已有信息
	 */
	public void dropPreviousInfo() {
		// Clearing before nulling empties the map object itself, so code still holding the
		// reference from getComponentTagSumTimeMap sees it emptied too.
		componentTagSumTimeMap.clear();
		componentTagSumTimeMap = null;
	}

	/**
	 * 设置数据集唯一标识
	 *
	 * @param databaseUniqueID
	 */
	public void setDatabaseUniqueID(String databaseUniqueID) {
		this.databaseUniqueID = databaseUniqueID;
	}

	/**
	 * @return the databaseUniqueID
	 */
	public String getDatabaseUniqueID() {
		return databaseUniqueID;
	}

	/**
	 * @return the reductInfo
	 */
	public ActiveSampleSelectionResult<?> getReductInfo() {
		return reductInfo;
	}

	/**
	 * @return the updatedUniverse
	 */
	public Collection<UniverseInstance> getUpdatedUniverse() {
		return updatedUniverse;
	}

	/**
	 * @return the componentTagSumTimeMap
	 */
	public Map<String, Long> getComponentTagSumTimeMap() {
		return componentTagSumTimeMap;
	}

}
