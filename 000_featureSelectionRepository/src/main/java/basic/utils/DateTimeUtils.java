/*
 * Formats dates with SimpleDateFormat patterns and renders a millisecond duration in at most the
 * given number of units, largest first.
 */
package basic.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateTimeUtils {
    private static final long[] UNIT_MILLIS = {24L * 3600_000, 3600_000, 60_000, 1000, 1};
    private static final String[] UNIT_NAMES = {"d", "h", "m", "s", "ms"};

    public static String currentDateTimeString(String pattern) {
        return toString(new Date(), pattern);
    }

    public static String toString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * @return e.g. "1h 5m" for 3,900,000 ms and 2 units.
     */
    public static String translateUnit(long millis, int units) {
        StringBuilder builder = new StringBuilder();
        int shown = 0;
        // Leading zero units are skipped, but once one unit is shown the following ones count even
        // when zero, e.g. 3,600,500 ms with 3 units gives "1h 0m 0s".
        for (int i = 0; i < UNIT_MILLIS.length && shown < units; i++) {
            long value = millis / UNIT_MILLIS[i];
            if (value > 0 || shown > 0) {
                builder.append(shown > 0 ? " " : "").append(value).append(UNIT_NAMES[i]);
                millis -= value * UNIT_MILLIS[i];
                shown++;
            }
        }
        // Zero or negative millis, or a units limit of 0, give "0ms".
        return shown == 0 ? "0ms" : builder.toString();
    }

    private DateTimeUtils() {
    }
}
