package featureSelection.repository.implement.support.calculation.knowledgeGranularity;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

/**
 * The knowledge granularity of an attribute subset B: GK(B) = Σ_X |X|² / |U|² over the classes X of B. Smaller
 * (finer) is better.
 */
public interface DefaultKnowledgeGranularityCalculation extends FeatureImportance<Double> {
    @Override
    default boolean largerIsBetter() {
        return false;
    }
}
