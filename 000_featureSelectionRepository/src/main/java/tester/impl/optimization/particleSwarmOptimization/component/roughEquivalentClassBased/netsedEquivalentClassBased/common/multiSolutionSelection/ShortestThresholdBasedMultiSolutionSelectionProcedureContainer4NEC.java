/*
 * Keeps only the solutions with the fewest attributes. It scores each solution on its attribute
 * count instead of granularity and sets the threshold to the smallest count.
 */
package tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.multiSolutionSelection;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.optimization.EvaluatedSolution;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.Particle;

import java.util.Arrays;

public class ShortestThresholdBasedMultiSolutionSelectionProcedureContainer4NEC extends ThresholdBasedMultiSolutionSelectionProcedureContainer4NEC {

    public ShortestThresholdBasedMultiSolutionSelectionProcedureContainer4NEC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    /**
     * Overrides the granularity score, so this variant never reads the equivalence classes.
     */
    @Override
    protected double score(EvaluatedSolution<Particle> solution) {
        return solution.getAttributes().length;
    }

    /**
     * Ties survive: counts 3, 2, 2 and 5 give a threshold of 2, so both two-attribute solutions
     * are kept.
     */
    @Override
    protected double threshold(double[] scores) {
        return Arrays.stream(scores).min().getAsDouble();
    }

    @Override
    public String shortName() {
        return "Shortest threshold based multi solution selection(NEC)";
    }
}
