package basic.procedure.timer;

import java.util.Map;

public interface TimeSum {
    /**
     * @return the time (nanoseconds) of each component tag.
     */
    Map<String, Long> getTimeDetailByTags();
}
