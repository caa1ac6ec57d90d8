package featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer;

/**
 * The collection by value of {@link ToleranceClassObtainerByDirectCollect}, collecting once for all objects with
 * the same values.
 */
public class ToleranceClassObtainerByDirectCollectNCache extends ToleranceClassObtainerByDirectCollect {

    public ToleranceClassObtainerByDirectCollectNCache() {
        super(true);
    }
}
