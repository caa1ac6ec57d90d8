/*
 * Builds arithmetic-sequence int arrays, e.g. length 4, start 1, step 2 gives [1, 3, 5, 7].
 */
package basic.utils;

public final class ArrayUtils {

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
