/*
 * Collects the reducts found by a streaming nested-equivalent-class reduction, grouped by the
 * previous reduct each one extended, and stores each new reduct's significance. save() builds
 * these groups one round at a time. summary() copies timing, exit info and reduct codings from an
 * execution info storage and derives a database ID. filterReducts() prunes the groups,
 * dropPreviousInfo() releases the summary data, and getAllReductInfos() flattens every group into
 * one view.
 */
package featureselection.model.web.service.optimization.executionResult.nestedEquivalentClass;

import basic.model.IntArrayKey;
import basic.procedure.parameter.ProcedureParameters;
import basic.utils.CollectionUtils;

import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;
import featureSelection.repository.implement.model.alg.rec.nestedEC.reductionResult.ReductionResult4Streaming;
import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.statistics.info.ExecutionInfoStorage;
import featureSelection.statistics.info.ExitInfo;
import featureSelection.utils.DBUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.math3.util.FastMath;

public class NestedEquivalentClassStreamingExecutionResultPack<Sig extends Number> {

	@Getter
	@Setter
	private String databaseUniqueID;

	@Getter
	private Collection<EquivalentClass> newEquClasses;

	@Getter
	private Map<IntArrayKey, Map<IntArrayKey, Sig>> reductInfos;

	@Getter
	private Map<IntArrayKey, Map<IntArrayKey, Collection<OptimizationReduct>>> reductCoding;

	@Getter
	private Map<String, Long> componentTagSumTimeMap;

	@Getter
	private ExitInfo[] exitInfos;

	// 传递参数
	private int times;

	private int population;

	public NestedEquivalentClassStreamingExecutionResultPack(final int previousReductSize, final int times,
			final int population) {
		// The outer map is sized by the number of previous reducts, with a floor of 16.
		this.reductInfos = new HashMap<>(FastMath.max(16, previousReductSize));
		this.times = times;
		this.population = population;
	}

	public void save(final int[] previousReduct, final ReductionResult4Streaming<Sig>[] newReducts) {
		// A null previous reduct becomes an empty-array key, so results without a prior reduct
		// share one group.
		IntArrayKey key = new IntArrayKey(previousReduct == null ? new int[] {} : previousReduct);
		Map<IntArrayKey, Sig> subReducts = reductInfos.get(key);
		if (subReducts == null) {
			// Each group is sized for times × population results, with a floor of 16; for example
			// 10 × 30 gives room for 300.
			reductInfos.put(key, subReducts = new HashMap<>(FastMath.max(times * population, 16)));
		}
		for (ReductionResult4Streaming<Sig> result : newReducts) {
			key = new IntArrayKey(result.getReduct());
			// If a reduct repeats within the same group, its first significance is kept and later
			// ones are ignored.
			subReducts.putIfAbsent(key, result.getReductSig());
		}
		// Equivalence classes come from the first result of the first call only, so newReducts
		// must not be empty while this field is still null.
		if (newEquClasses == null) {
			newEquClasses = newReducts[0].getNewEquClasses();
		}
	}

	public void summary(final ExecutionInfoStorage<OptimizationReduct> executionInfoStorageSummary,
			final String datasetName, final String testerName, final ProcedureParameters procedureParams) {
		this.componentTagSumTimeMap = CollectionUtils.copyHashMap(executionInfoStorageSummary.getComponentTagSumTimeMap());
		this.exitInfos = executionInfoStorageSummary.getExitInfos();
		this.reductCoding = CollectionUtils.copyHashMap(executionInfoStorageSummary.getRedCollector());
		this.databaseUniqueID = DBUtils.generateUniqueID(datasetName, testerName, procedureParams);
	}

	/**
	 * 只保留属于该集合的约简
	 */
	public void filterReducts(final Collection<int[]> previousReducts) {
		// Only the inner keys (the new reducts) are checked against the given arrays; outer keys
		// stay even when their group becomes empty.
		Collection<IntArrayKey> previousReductKey = new HashSet<>(previousReducts.size());
		for (int[] array : previousReducts) {
			previousReductKey.add(new IntArrayKey(array));
		}
		for (Map<IntArrayKey, Sig> collection : reductInfos.values()) {
			Iterator<Map.Entry<IntArrayKey, Sig>> entryIterator = collection.entrySet().iterator();
			while (entryIterator.hasNext()) {
				Map.Entry<IntArrayKey, Sig> entry = entryIterator.next();
				if (!previousReductKey.contains(entry.getKey())) {
					entryIterator.remove();
				}
			}
		}
	}

	/**
	 * summary() must run before this, or the clear() calls dereference null fields.
	 */
	public void dropPreviousInfo() {
		this.componentTagSumTimeMap.clear();
		this.componentTagSumTimeMap = null;
		this.exitInfos = null;
		this.reductCoding.clear();
		this.reductCoding = null;
	}

	// -----------------------------使用函数-----------------------------

	public Collection<Map.Entry<IntArrayKey, Sig>> getAllReductInfos() {
		// A reduct found under several previous reducts appears once, and which group's
		// significance survives follows HashMap iteration order.
		Map<IntArrayKey, Sig> collect = new HashMap<>();
		for (Map<IntArrayKey, Sig> map : reductInfos.values()) {
			collect.putAll(map);
		}
		return collect.entrySet();
	}

}
