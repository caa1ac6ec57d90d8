package featureSelection.repository.implement.support.calculation.knowledgeGranularity;

import featureSelection.repository.frame.support.calculation.FeatureImportance;

/** GK(B) = Σ_X |X|² / |U|² over the classes X of B. */
public interface DefaultKnowledgeGranularityCalculation extends FeatureImportance<Double> {
    @Override
    default boolean largerIsBetter() {
        return false;
    }
}
