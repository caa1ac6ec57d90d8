package featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer;

/**
 * The pairwise scan of {@link ToleranceClassObtainerOriginal}, scanning once for all objects with the same values.
 */
public class ToleranceClassObtainerOriginalNCache extends ToleranceClassObtainerOriginal {

    public ToleranceClassObtainerOriginalNCache() {
        super(true);
    }
}
