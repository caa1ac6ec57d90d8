/*
 * Truncates strings with a trailing ellipsis and tests whether trimmed text is a plain decimal
 * number.
 */
package basic.utils;

import java.util.regex.Pattern;

public final class StringUtils {
    /**
     * Accepts an optional minus and optional fraction, e.g. "-2.5", but not "+1", ".5" or "1e3".
     */
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    public static String shortString(String string, int maxLength) {
        return string.length() <= maxLength ? string : string.substring(0, maxLength) + "...";
    }

    public static boolean matchesNumber(String string) {
        return string != null && NUMBER.matcher(string.trim()).matches();
    }

    private StringUtils() {
    }
}
