package featureSelection.repository.implement.model.alg.rec.classSet.type;

/**
 * The type of a class of objects: positive when its objects share one decision value, boundary otherwise.
 */
public enum ClassSetType {
    POSITIVE, BOUNDARY;

    /**
     * @return the type of a class whose objects hold the given number of distinct decision values.
     */
    public static ClassSetType of(int decisionValueNumber) {
        return decisionValueNumber <= 1 ? POSITIVE : BOUNDARY;
    }
}
