/*
 * Exposes the code that encodes a particle position.
 */
package featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.particle.entity;

public interface Position<Code> {
    Code getCode();
}
