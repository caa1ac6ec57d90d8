package featureSelection.repository.implement.model.optimization.particleSwarmOptimization.interf.particle.entity;

/**
 * The position of a particle: a code that selects attributes.
 *
 * @param <Code> the type of the code.
 */
public interface Position<Code> {
    Code getCode();
}
