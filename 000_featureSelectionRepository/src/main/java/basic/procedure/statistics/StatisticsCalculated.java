package basic.procedure.statistics;

import java.util.Map;

/**
 * A procedure that collects statistics of its execution.
 */
public interface StatisticsCalculated {
    /**
     * @return the statistics name of the procedure.
     */
    String staticsName();

    /**
     * @return statistics of the last execution, by name.
     */
    Map<String, Object> getStatistics();
}
