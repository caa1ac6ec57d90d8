/*
 * Holds one bulk's results: line progress, read time, memory figures and the universe instances
 * produced.
 */
package featureselection.model.windows.bulk;

import featureSelection.repository.frame.model.universe.UniverseInstance;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 分发反馈
 *
 */
@Data
@AllArgsConstructor
public class DatasetFileDataDispenseFeedback {

	/**
	 * 文件总行数
	 */
	private long linesInTotal;

	/**
	 * 已处理文件行数
	 */
	private long linesProcessed;

	/**
	 * 行读取耗时
	 */
	private long ioNanoTime;

	/**
	 * 总计可使用内存
	 */
	private long memoryAvailable;

	/**
	 * 本次使用内存
	 */
	private double memoryExecuted;

	/**
	 * 本次转发结束后剩余内存
	 */
	private long memoryOccupy;

	/**
	 * 本次转发的 UniverseInstances
	 */
	private Collection<UniverseInstance> universeInstances;

	/**
	 * Reports memoryOccupy per instance in MB and the percentage of lines processed; 250 of 1000
	 * lines shows 25.00 %. With no instances or zero total lines, the double division yields
	 * Infinity or NaN.
	 */
	public String universeInstanceMemoryInfo() {
		return String.format("Executed Universe Instance: %.2f MB x %d ins ... %.2f %% of Total", (memoryOccupy / 1024. / 1024.)
				/ universeInstances.size(), universeInstances.size(), (double) linesProcessed / linesInTotal * 100.);
	}

}
