/*
 * Logs a line of one repeated string and indents messages by four spaces per level.
 */
package basic.utils;

import org.slf4j.Logger;

public final class LoggerUtil {

    public static void printLine(Logger log, String ch, int n) {
        log.info(ch.repeat(n));
    }

    public static String spaceFormat(int indentLevel, String msg) {
        return "    ".repeat(indentLevel) + msg;
    }

    private LoggerUtil() {
    }
}
