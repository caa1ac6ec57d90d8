package basic.utils;

import org.slf4j.Logger;

/**
 * Log formatting.
 */
public final class LoggerUtil {

    /**
     * Log a line of {@code n} times {@code ch}.
     */
    public static void printLine(Logger log, String ch, int n) {
        log.info(ch.repeat(n));
    }

    /**
     * @return the message indented by the level.
     */
    public static String spaceFormat(int indentLevel, String msg) {
        return "    ".repeat(indentLevel) + msg;
    }

    private LoggerUtil() {
    }
}
