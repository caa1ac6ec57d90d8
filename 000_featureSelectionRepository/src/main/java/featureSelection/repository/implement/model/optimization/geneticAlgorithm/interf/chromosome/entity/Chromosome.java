package featureSelection.repository.implement.model.optimization.geneticAlgorithm.interf.chromosome.entity;

/**
 * A chromosome of the genetic algorithm: a code of genes that selects attributes.
 *
 * @param <Code> the type of the code.
 */
public interface Chromosome<Code> extends Cloneable {
    /**
     * @return the code (the live genes).
     */
    Code getCode();

    /**
     * @return the attributes the genes select, ascending.
     */
    int[] getAttributes();

    /**
     * @return a copy with its own code.
     */
    Chromosome<Code> clone();
}
