/*
 * Runs the same direct-collect search with the cache on, so targets with equal values on the
 * attributes share one class.
 */
package featureSelection.repository.implement.model.alg.toleranceClassPositiveRegionIncremental.toleranceClassObtainer;

public class ToleranceClassObtainerByDirectCollectNCache extends ToleranceClassObtainerByDirectCollect {

    public ToleranceClassObtainerByDirectCollectNCache() {
        super(true);
    }
}
