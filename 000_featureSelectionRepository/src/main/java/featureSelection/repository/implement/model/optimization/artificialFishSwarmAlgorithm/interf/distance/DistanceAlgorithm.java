/*
 * Measures how far apart two positions are; the group update counts a fish as a neighbour at
 * distance up to visual.
 */
package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.distance;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.Position;

public interface DistanceAlgorithm<Posi extends Position<?>> {
    int distance(Posi position1, Posi position2);
}
