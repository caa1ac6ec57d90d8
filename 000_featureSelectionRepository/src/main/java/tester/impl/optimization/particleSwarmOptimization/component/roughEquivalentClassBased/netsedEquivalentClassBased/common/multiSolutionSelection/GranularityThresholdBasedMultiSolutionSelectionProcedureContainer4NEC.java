/*
 * Keeps the solutions whose knowledge granularity, scored by the parent class, is at most the mean
 * of all scores.
 */
package tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.multiSolutionSelection;

import basic.procedure.parameter.ProcedureParameters;

import java.util.Arrays;

public class GranularityThresholdBasedMultiSolutionSelectionProcedureContainer4NEC extends ThresholdBasedMultiSolutionSelectionProcedureContainer4NEC {

    public GranularityThresholdBasedMultiSolutionSelectionProcedureContainer4NEC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    /**
     * The threshold is the mean of the scores: scores 0.2, 0.4 and 0.6 give 0.4, so the parent
     * keeps the first two.
     */
    @Override
    protected double threshold(double[] scores) {
        return Arrays.stream(scores).average().getAsDouble();
    }

    @Override
    public String shortName() {
        return "Granularity threshold based multi solution selection(NEC)";
    }
}
