/*
 * Converts loosely typed values to numbers and formats byte counts with binary units.
 */
package basic.utils;

public final class NumberUtils {

    public static Integer getInteger(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // Other values are parsed from their trimmed text as a double and truncated toward zero,
        // e.g. "3.9" gives 3; unparsable text throws NumberFormatException.
        return (int) Double.parseDouble(value.toString().trim());
    }

    public static double getDouble(Object value) {
        // Unlike getInteger, a null value throws here instead of giving null.
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return Double.parseDouble(value.toString().trim());
    }

    public static final class ComputerSizes {
        private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

        public static String fromByte(long bytes) {
            double size = bytes;
            int unit = 0;
            // E.g. 1536 bytes gives "1.50 KB"; sizes beyond TB stay in TB.
            while (size >= 1024 && unit < UNITS.length - 1) {
                size /= 1024;
                unit++;
            }
            return String.format("%.2f %s", size, UNITS[unit]);
        }

        private ComputerSizes() {
        }
    }

    private NumberUtils() {
    }
}
