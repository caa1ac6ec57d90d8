package featureSelection.repository.frame.support.algStrategy;

/**
 * Marks reduction accelerated by positive approximation (ACC).
 */
public interface PositiveApproximationAcceleratorStrategy {
}
