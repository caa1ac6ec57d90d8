package basic.procedure.timer;

import java.util.Map;

/**
 * A procedure that sums the times of its parts by tag.
 */
public interface TimeSum {
    /**
     * @return the time (nanoseconds) of each component tag.
     */
    Map<String, Long> getTimeDetailByTags();
}
