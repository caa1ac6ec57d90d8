package basic.utils;

import java.util.Collection;

/**
 * Conversions between arrays and collections.
 */
public final class ArrayCollectionUtils {

    public static int[] getIntArrayByCollection(Collection<Integer> collection) {
        return collection.stream().mapToInt(Integer::intValue).toArray();
    }

    private ArrayCollectionUtils() {
    }
}
