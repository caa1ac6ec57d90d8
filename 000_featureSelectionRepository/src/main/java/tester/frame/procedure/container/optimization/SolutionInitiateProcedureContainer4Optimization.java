/*
 * A single component asks the search parameters for initial solutions, drawn with the shared
 * "randomInstance" Random, and stores them under SOLUTIONS for the generation loops.
 */
package tester.frame.procedure.container.optimization;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.optimization.SolutionSearchParameters;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import tester.frame.procedure.container.DefaultProcedureContainer;

public class SolutionInitiateProcedureContainer4Optimization<Sol> extends DefaultProcedureContainer<List<Sol>> {

    public SolutionInitiateProcedureContainer4Optimization(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("Initiate solutions", (component, p) -> {
            SolutionSearchParameters<Sol> search = parameters.get("optimizationParamaters");
            // The Random comes from parameters, so every step drawing from "randomInstance" shares
            // one sequence.
            List<Sol> solutions = search.initialSolutions(parameters.<Random>get("randomInstance"));
            parameters.setNonRootParameter(OptimizationTester.SOLUTIONS, solutions);
            return solutions;
        }));
    }

    @Override
    public String shortName() {
        return "Initiate solutions";
    }
}
