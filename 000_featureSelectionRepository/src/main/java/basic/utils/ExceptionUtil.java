package basic.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Exception formatting.
 */
public final class ExceptionUtil {

    /**
     * @return the stack trace of the throwable.
     */
    public static String format(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    private ExceptionUtil() {
    }
}
