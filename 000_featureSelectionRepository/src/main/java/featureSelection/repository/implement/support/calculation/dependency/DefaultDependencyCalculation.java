package featureSelection.repository.implement.support.calculation.dependency;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

/**
 * The dependency of the decision on an attribute subset: its positive region over the universe size. Larger is better.
 */
public interface DefaultDependencyCalculation extends FeatureImportance<Double> {
    @Override
    default boolean largerIsBetter() {
        return true;
    }
}
