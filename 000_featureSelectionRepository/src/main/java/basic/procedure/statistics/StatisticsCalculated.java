/*
 * Exposes named statistics as a map under a statistics name.
 */
package basic.procedure.statistics;

import java.util.Map;

public interface StatisticsCalculated {
    String staticsName();

    Map<String, Object> getStatistics();
}
