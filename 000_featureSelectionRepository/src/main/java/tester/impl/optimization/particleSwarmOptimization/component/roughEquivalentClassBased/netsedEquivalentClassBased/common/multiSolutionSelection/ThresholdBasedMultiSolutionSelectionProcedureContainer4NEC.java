/*
 * Filters the best solutions by comparing each one's score with a single threshold computed from
 * all scores, keeping those at or below it. By default the score is the knowledge granularity of a
 * solution's attributes over OptimizationTester.EQU_CLASSES. Subclasses choose the threshold and
 * may replace the score.
 */
package tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.multiSolutionSelection;

import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.optimization.EvaluatedSolution;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.Particle;
import featureSelection.repository.implement.support.calculation.knowledgeGranularity.roughEquivalenceClassBased.KnowledgeGranularityCalculation4NEC;

import java.util.List;
import java.util.stream.Collectors;

import tester.frame.procedure.container.optimization.OptimizationTester;

public abstract class ThresholdBasedMultiSolutionSelectionProcedureContainer4NEC extends SkipMultiSolutionSelectionProcedureContainer4NEC {

    protected ThresholdBasedMultiSolutionSelectionProcedureContainer4NEC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    /**
     * @param scores the scores of the solutions, at least one.
     */
    protected abstract double threshold(double[] scores);

    protected double score(EvaluatedSolution<Particle> solution) {
        return new KnowledgeGranularityCalculation4NEC().calculate(parameters.get(OptimizationTester.EQU_CLASSES),
                new IntegerArrayIterator(solution.getAttributes())).getResult();
    }

    @Override
    protected List<EvaluatedSolution<Particle>> select(List<EvaluatedSolution<Particle>> solutions) {
        // Returning early on an empty list keeps threshold's at-least-one precondition. Without
        // it, getAsDouble in the subclasses would throw on an empty array.
        if (solutions.isEmpty()) {
            return solutions;
        }
        double threshold = threshold(solutions.stream().mapToDouble(this::score).toArray());
        // score runs again here for each solution, so it must return the same value as in the
        // array above. The kept solutions stay in input order.
        return solutions.stream().filter(solution -> score(solution) <= threshold).collect(Collectors.toList());
    }
}
