package featureSelection.repository.frame.support.algStrategy.activeSampleSelection;

/**
 * Marks reduction by the sample pairs that must be discerned.
 */
public interface ActiveSamplePairSelectionStrategy {
}
