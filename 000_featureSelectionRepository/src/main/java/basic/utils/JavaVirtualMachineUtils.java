package basic.utils;

/**
 * Facts of the running JVM.
 */
public final class JavaVirtualMachineUtils {

    /**
     * Heap memory of the JVM, in bytes.
     */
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
