/*
 * Keeps the solutions whose granularity score is at or below a threshold drawn at random between
 * the lowest and highest score.
 */
package tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.multiSolutionSelection;

import basic.procedure.parameter.ProcedureParameters;

import java.util.Arrays;
import java.util.Random;

public class RandomThresholdBasedMultiSolutionSelectionProcedureContainer4NEC extends ThresholdBasedMultiSolutionSelectionProcedureContainer4NEC {

    public RandomThresholdBasedMultiSolutionSelectionProcedureContainer4NEC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    /**
     * nextDouble lies in [0, 1), so the threshold lies in [min, max) and the lowest-scored
     * solution always survives. With min 0.2, max 0.6 and a draw of 0.5 the threshold is 0.4.
     */
    @Override
    protected double threshold(double[] scores) {
        double min = Arrays.stream(scores).min().getAsDouble();
        double max = Arrays.stream(scores).max().getAsDouble();
        return min + parameters.<Random>get("randomInstance").nextDouble() * (max - min);
    }

    @Override
    public String shortName() {
        return "Random threshold based multi solution selection(NEC)";
    }
}
