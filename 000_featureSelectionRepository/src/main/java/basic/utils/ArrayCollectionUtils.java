/*
 * Unboxes an Integer collection into an int array in iteration order; a null element throws.
 */
package basic.utils;

import java.util.Collection;

public final class ArrayCollectionUtils {

    public static int[] getIntArrayByCollection(Collection<Integer> collection) {
        return collection.stream().mapToInt(Integer::intValue).toArray();
    }

    private ArrayCollectionUtils() {
    }
}
