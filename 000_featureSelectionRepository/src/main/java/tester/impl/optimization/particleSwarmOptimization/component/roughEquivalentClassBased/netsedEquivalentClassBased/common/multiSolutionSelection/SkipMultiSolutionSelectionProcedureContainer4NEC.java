/*
 * Runs one procedure step that reads the best solutions from OptimizationTester.BEST_SOLUTIONS and
 * passes them through select. It writes the result back under the same key and records how many
 * were kept. Here select returns its input unchanged, and the threshold-based subclasses override
 * it to filter.
 */
package tester.impl.optimization.particleSwarmOptimization.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.multiSolutionSelection;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.optimization.EvaluatedSolution;
import featureSelection.repository.implement.model.optimization.particleSwarmOptimization.impl.particle.entity.Particle;

import java.util.Collections;
import java.util.List;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.optimization.OptimizationTester;

public class SkipMultiSolutionSelectionProcedureContainer4NEC extends DefaultProcedureContainer<List<EvaluatedSolution<Particle>>> {

    public SkipMultiSolutionSelectionProcedureContainer4NEC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    /**
     * Hook for subclasses; this version returns the same list object it was given.
     */
    protected List<EvaluatedSolution<Particle>> select(List<EvaluatedSolution<Particle>> solutions) {
        return solutions;
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("Solution selection", (component, p) -> {
            List<EvaluatedSolution<Particle>> selected = select(parameters.get(OptimizationTester.BEST_SOLUTIONS));
            // Writes back under the same key, so later steps read the selected list in place of
            // the full one.
            parameters.setNonRootParameter(OptimizationTester.BEST_SOLUTIONS, selected);
            statistics.put("Solutions selected", selected.size());
            return selected;
        }));
    }

    @Override
    public String shortName() {
        return "Skip multi solution selection(NEC)";
    }
}
