/*
 * Captures a throwable's full printed stack trace, including causes, as a string.
 */
package basic.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionUtil {

    public static String format(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    private ExceptionUtil() {
    }
}
