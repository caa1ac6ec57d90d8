package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.distance;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.Position;

/**
 * The distance between two fish positions, compared with the fish visual.
 *
 * @param <Posi> the type of the positions.
 */
public interface DistanceAlgorithm<Posi extends Position<?>> {
    int distance(Posi position1, Posi position2);
}
