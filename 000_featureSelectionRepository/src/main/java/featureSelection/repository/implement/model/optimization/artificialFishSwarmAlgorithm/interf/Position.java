package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf;

/**
 * The position of a fish: an attribute subset in a coding of its own.
 *
 * @param <V> the type of the coding.
 */
public interface Position<V> {
    V getPosition();

    /**
     * @return the attributes the position selects, ascending (the first attribute is 1).
     */
    int[] getAttributes();
}
