package basic.utils;

/**
 * Array helpers.
 */
public final class ArrayUtils {

    /**
     * @return {start, start+step, ...} of the given length, e.g. {1..n} for (n, 1, 1).
     */
    public static int[] initIncrementalValueIntArray(int length, int start, int step) {
        int[] array = new int[length];
        for (int i = 0; i < length; i++) {
            array[i] = start + i * step;
        }
        return array;
    }

    private ArrayUtils() {
    }
}
