/*
 * Passes true to the parent obtainer's constructor and adds no behaviour of its own.
 */
package featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer;

public class ToleranceClassObtainerOriginalNCache extends ToleranceClassObtainerOriginal {

    public ToleranceClassObtainerOriginalNCache() {
        super(true);
    }
}
