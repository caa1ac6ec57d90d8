/*
 * Shuffles an int array in place using the given Random, so the same seed gives the same order.
 */
package basic.utils;

import java.util.Random;

public final class RandomUtils {

    /**
     * Shuffle the array in place (Fisher-Yates).
     */
    public static void shuffleArray(int[] array, Random random) {
        for (int i = array.length - 1; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int tmp = array[i];
            array[i] = array[j];
            array[j] = tmp;
        }
    }

    private RandomUtils() {
    }
}
