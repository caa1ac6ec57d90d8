/*
 * A universe instance whose values may hold MISSING_VALUE for absent entries; UniverseGeneratorImp
 * builds one for any line that has one.
 */
package featureSelection.repository.frame.model.universe;

public class MissingValueUniverseInstance extends UniverseInstance {
    public static final int MISSING_VALUE = -1;

    public MissingValueUniverseInstance(int[] attributeValues) {
        super(attributeValues);
    }

    public MissingValueUniverseInstance(int[] attributeValues, int num) {
        super(attributeValues, num);
    }
}
