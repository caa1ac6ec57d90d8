/*
 * Counts the indices at which two byte-array fish positions hold different bytes.
 */
package featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.distance;

import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.impl.position.ByteArrayPosition;
import featureSelection.repository.implement.model.optimization.artificialFishSwarmAlgorithm.interf.distance.DistanceAlgorithm;

public class HammingDistanceAlgorithm4ByteArray implements DistanceAlgorithm<ByteArrayPosition> {
    @Override
    public int distance(ByteArrayPosition position1, ByteArrayPosition position2) {
        int distance = 0;
        // Bounded by position1's length, so position2 must be at least as long and any extra bytes
        // it has are ignored; for example, {1,0,1} against {1,1,0} gives 2.
        for (int i = 0; i < position1.getPosition().length; i++) {
            if (position1.getPosition()[i] != position2.getPosition()[i]) {
                distance++;
            }
        }
        return distance;
    }
}
