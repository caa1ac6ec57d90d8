/*
 * Carries a result returned from an external host: either reducts with per-tag total times and an
 * empty extra-info map, or only an error message with no reducts. partIndex marks the zero-based
 * segment of the execution plan.
 */
package featureselection.model.web.service;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ExternalExecutionFeedback<Reducts> extends SimpleExternalExecutionFeedback<Reducts> {
	/**
	 * 目前的执行计划处于的执行部分索引
	 * <p>0		->			执行计划的第一段
	 * <p>n		->			执行计划的第（n+1）段
	 */
	private int partIndex;

	/**
	 * 主机在执行各个code tag使用的总时间
	 */
	private Map<String, Long> componentTagSumTimeMap;

	/**
	 * 概括的额外信息
	 */
	private Map<String, Object> extraInfo;

	/**
	 * 执行时发生的错误信息，为空时无错误
	 */
	private String error;

	public ExternalExecutionFeedback(Reducts reducts, Map<String, Long> pComponentTagSumTimeMap) {
		super(reducts);

		this.componentTagSumTimeMap = pComponentTagSumTimeMap;
		this.extraInfo = new HashMap<>();
	}

	/**
	 * Leaves extraInfo null, so putExtraInfo and getExtraInfo work only on feedback built with the
	 * reducts constructor.
	 */
	public ExternalExecutionFeedback(String error) {
		super(null);
		this.error = error;
	}

	public void putExtraInfo(String key, Object value) {
		extraInfo.put(key, value);
	}

	public <V> V getExtraInfo(String key) {
		return (V) extraInfo.get(key);
	}

}
