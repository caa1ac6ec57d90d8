/*
 * Wraps an int array as a hash key compared by content; the hash is computed once here, so the
 * array must not change afterwards.
 */
package basic.model;

import java.util.Arrays;

public class IntArrayKey {
    private final int[] key;
    private final int hash;

    public IntArrayKey(int[] key) {
        this.key = key;
        this.hash = Arrays.hashCode(key);
    }

    /**
     * Both accessors return the stored array itself, not a copy.
     */
    public int[] key() {
        return key;
    }

    public int[] getKey() {
        return key;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof IntArrayKey && Arrays.equals(key, ((IntArrayKey) obj).key);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public String toString() {
        return Arrays.toString(key);
    }
}
