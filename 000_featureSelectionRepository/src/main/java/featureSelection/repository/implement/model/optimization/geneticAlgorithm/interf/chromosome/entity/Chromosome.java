/*
 * Describes a cloneable chromosome that exposes its code and selected attribute indexes.
 */
package featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity;

public interface Chromosome<Code> extends Cloneable {
    Code getCode();

    int[] getAttributes();

    Chromosome<Code> clone();
}
