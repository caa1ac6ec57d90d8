/*
 * Concrete rough equivalent class particle-swarm variant that forwards the universe size and
 * returns its label.
 */
package featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased;

public class RealtimeSimpleCountingRoughEquivalentClassBasedPSO extends RoughEquivalentClassBasedPSO {

    public RealtimeSimpleCountingRoughEquivalentClassBasedPSO(int universeSize) {
        super(universeSize);
    }

    @Override
    public String shortName() {
        return "PSO-S-REC";
    }
}
