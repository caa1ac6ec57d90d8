package basic.utils;

import java.util.regex.Pattern;

/**
 * String helpers.
 */
public final class StringUtils {
    private static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    /**
     * @return the string cut to {@code maxLength} characters and "..." when longer.
     */
    public static String shortString(String string, int maxLength) {
        return string.length() <= maxLength ? string : string.substring(0, maxLength) + "...";
    }

    /**
     * @return whether the string is an integer or decimal number, negative ones included.
     */
    public static boolean matchesNumber(String string) {
        return string != null && NUMBER.matcher(string.trim()).matches();
    }

    private StringUtils() {
    }
}
