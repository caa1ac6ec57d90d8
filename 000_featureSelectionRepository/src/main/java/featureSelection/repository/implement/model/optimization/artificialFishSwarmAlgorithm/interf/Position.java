/*
 * A fish position: its raw encoding plus the attribute numbers it selects.
 */
package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf;

public interface Position<V> {
    V getPosition();

    int[] getAttributes();
}
