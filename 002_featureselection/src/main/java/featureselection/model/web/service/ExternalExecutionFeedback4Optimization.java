/*
 * Extends the host feedback with optimization output: a two-level map from int-array keys to
 * collections of optimization reducts, plus exit information. The four-argument constructor
 * delegates with a null database ID. The five-argument one lets the parent set the reducts, the
 * timings and an empty extra-info map, then stores the rest.
 */
package featureselection.model.web.service;

import basic.model.IntArrayKey;

import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.statistics.info.ExitInfo;

import java.util.Collection;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class ExternalExecutionFeedback4Optimization<Reducts> extends ExternalExecutionFeedback<Reducts> {

	/**
	 * 编码当前简约及测试结果
	 */
	private Map<IntArrayKey, Map<IntArrayKey, Collection<OptimizationReduct>>> reductCoding;

	/**
	 * 退出信息
	 */
	private ExitInfo[] exitInfos;

	public ExternalExecutionFeedback4Optimization(Reducts pReducts,
			Map<IntArrayKey, Map<IntArrayKey, Collection<OptimizationReduct>>> pReductCoding,
			Map<String, Long> pComponentTagSumTimeMap, ExitInfo[] pExitInfos) {
		this(null, pReducts, pReductCoding, pComponentTagSumTimeMap, pExitInfos);
	}

	public ExternalExecutionFeedback4Optimization(String databaseUniqueID, Reducts pReducts,
			Map<IntArrayKey, Map<IntArrayKey, Collection<OptimizationReduct>>> pReductCoding,
			Map<String, Long> pComponentTagSumTimeMap, ExitInfo[] pExitInfos) {
		super(pReducts, pComponentTagSumTimeMap);

		reductCoding = pReductCoding;
		// The ID field is private in the grandparent, so it is set through the Lombok-generated
		// setter rather than assigned.
		setDatabaseUniqueID(databaseUniqueID);
		exitInfos = pExitInfos;
	}

}
