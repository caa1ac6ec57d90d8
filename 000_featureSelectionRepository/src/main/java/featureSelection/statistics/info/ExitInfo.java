/*
 * Holds the outcome of one execution: its container ID, index, random seed, earlier and found
 * reducts, elapsed time and statistics.
 */
package featureSelection.statistics.info;

import java.util.Collection;
import java.util.Map;

import lombok.Data;

@Data
public class ExitInfo {
    private String containerID;
    private int index;
    private int randomSeed;
    private int[] previousReduct;
    private Collection<int[]> reducts;
    /** Nanoseconds of the execution. */
    private long time;
    private Map<String, Object> statistics;
}
