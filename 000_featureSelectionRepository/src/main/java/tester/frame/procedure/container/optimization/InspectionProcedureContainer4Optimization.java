/*
 * Turns the best solutions of the generation loops into a map of reducts stored as RED_FINALLY.
 * Each entry is keyed by the solution's attributes after local inspection, or unchanged when
 * inspection is off. Under each key it lists the solution's original attributes with its fitness.
 * When the search parameters ask for a single solution, only the first best solution is used.
 */
package tester.frame.procedure.container.optimization;

import basic.model.IntArrayKey;
import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.optimization.EvaluatedSolution;
import featureSelection.repository.frame.model.optimization.SolutionSearchParameters;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;
import featureSelection.repository.implement.model.optimization.OptimizationReduct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tester.frame.procedure.container.DefaultProcedureContainer;

/**
 * Local inspection drops, from the last attribute to the first, each attribute whose removal keeps the
 * solution's own measure (within "sigDeviation").
 */
public class InspectionProcedureContainer4Optimization<Sol, V>
        extends DefaultProcedureContainer<Map<IntArrayKey, Collection<OptimizationReduct>>> {
    /**
     * Chooses the component tag, the short name and whether keys are inspected or taken as is.
     */
    private final boolean inspect;

    public InspectionProcedureContainer4Optimization(ProcedureParameters parameters, boolean logOn, boolean inspect) {
        super(parameters, logOn);
        this.inspect = inspect;
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component(inspect ? "Inspection" : "Skip inspection", (component, p) -> {
            List<EvaluatedSolution<Sol>> bests = parameters.get(OptimizationTester.BEST_SOLUTIONS);
            Map<IntArrayKey, Collection<OptimizationReduct>> reducts = new LinkedHashMap<>();
            for (EvaluatedSolution<Sol> solution : bests) {
                // The reduct records the uninspected attributes and fitness, so the map shows
                // which solution produced each key.
                reducts.computeIfAbsent(new IntArrayKey(inspect ? inspect(solution) : solution.getAttributes()),
                        k -> new ArrayList<>()).add(new OptimizationReduct(solution.getAttributes(), solution.getFitness()));
                // Checked after adding, so a single-solution search still yields exactly one entry
                // when the list is non-empty.
                if (parameters.<SolutionSearchParameters<?>>get("optimizationParamaters").singleSolution()) {
                    break;
                }
            }
            parameters.setNonRootParameter(OptimizationTester.RED_FINALLY, reducts);
            statistics.put("Reducts", reducts.keySet());
            return reducts;
        }));
    }

    @SuppressWarnings("unchecked")
    protected int[] inspect(EvaluatedSolution<Sol> solution) throws Exception {
        // Without "sigDeviation" the deviation is 0, so a removal must keep the measure exactly.
        Number deviation = parameters.get("sigDeviation") == null ? 0 : parameters.<Number>get("sigDeviation");
        // Uses the calculation and measure stored by the initiate step, which must have run first,
        // and sorts the kept attributes ascending.
        return OptimizationTester.sorted(QuickReductAlgorithm.inspection(parameters.get(OptimizationTester.CALCULATION),
                parameters.<QuickReductAlgorithm.Measure<V>>get(OptimizationTester.MEASURE),
                OptimizationTester.boxed(solution.getAttributes()), (V) solution.getFitness(), deviation));
    }

    @Override
    public String shortName() {
        return inspect ? "Local inspection" : "Skip inspection";
    }
}
