package featureSelection.repository.implement.algorithm.optimization.particleSwarm.roughEquivalentClassBased;

/**
 * The binary PSO on the simple-counting rough equivalence class calculations (S-REC, realtime counting).
 */
public class RealtimeSimpleCountingRoughEquivalentClassBasedPSO extends RoughEquivalentClassBasedPSO {

    public RealtimeSimpleCountingRoughEquivalentClassBasedPSO(int universeSize) {
        super(universeSize);
    }

    @Override
    public String shortName() {
        return "PSO-S-REC";
    }
}
