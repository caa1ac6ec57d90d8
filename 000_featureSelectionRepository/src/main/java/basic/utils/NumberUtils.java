package basic.utils;

/**
 * Number conversions.
 */
public final class NumberUtils {

    /**
     * @return the value as an Integer: a Number is truncated, a String parsed; null stays null.
     */
    public static Integer getInteger(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return (int) Double.parseDouble(value.toString().trim());
    }

    /**
     * @return the value as a double: a Number converted, a String parsed.
     */
    public static double getDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return Double.parseDouble(value.toString().trim());
    }

    /**
     * Sizes of computer storage.
     */
    public static final class ComputerSizes {
        private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

        /**
         * @return the size in the largest unit below 1024, e.g. "1.50 MB".
         */
        public static String fromByte(long bytes) {
            double size = bytes;
            int unit = 0;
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
