/*
 * Classifies a class by its number of distinct decision values: zero or one is positive, and more
 * is boundary.
 */
package featureSelection.repository.implement.model.alg.rec.classSet.type;

public enum ClassSetType {
    POSITIVE, BOUNDARY;

    public static ClassSetType of(int decisionValueNumber) {
        return decisionValueNumber <= 1 ? POSITIVE : BOUNDARY;
    }
}
