/*
 * Subclass of UniverseInstance that adds nothing beyond the counter-numbered constructor.
 */
package featureSelection.repository.frame.model.universe;

public class UnlabeledUniverseInstance extends UniverseInstance {
    public UnlabeledUniverseInstance(int[] attributeValues) {
        super(attributeValues);
    }
}
