package featureSelection.repository.frame.support.algStrategy.semisupervisedRepresentative;

/**
 * Marks semi-supervised representative feature selection.
 */
public interface SemisupervisedRepresentativeStrategy {
}
