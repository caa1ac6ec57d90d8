package featureSelection.repository.frame.model.universe;

/**
 * An instance whose decision value is not known.
 */
public class UnlabeledUniverseInstance extends UniverseInstance {
    public UnlabeledUniverseInstance(int[] attributeValues) {
        super(attributeValues);
    }
}
