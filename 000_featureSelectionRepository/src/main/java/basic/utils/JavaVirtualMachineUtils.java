/*
 * Reads heap figures from Runtime: used is committed minus free, committed is the current total
 * heap, and max is the most the JVM may grow to.
 */
package basic.utils;

public final class JavaVirtualMachineUtils {

    public static final class Memory {
        public static long usedInByte() {
            return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        }

        public static long maxInByte() {
            return Runtime.getRuntime().maxMemory();
        }

        public static long committedInByte() {
            return Runtime.getRuntime().totalMemory();
        }

        private Memory() {
        }
    }

    private JavaVirtualMachineUtils() {
    }
}
