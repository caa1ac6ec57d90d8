/*
 * Streaming inspection step for harmony search that performs no attribute checking. Each
 * solution's reduct is its selected attributes merged with the previous reduct held in the shared
 * parameters, returned as a sorted array.
 */
package tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.inspection;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.optimization.EvaluatedSolution;
import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;

import java.util.Set;
import java.util.TreeSet;

import tester.frame.procedure.container.optimization.InspectionProcedureContainer4Optimization;
import tester.frame.procedure.container.optimization.OptimizationTester;

public class IPNECSkipInspectionProcedureContainer4Streaming<Hrmny extends Harmony<?>> extends InspectionProcedureContainer4Optimization<Hrmny, Number> {

    public IPNECSkipInspectionProcedureContainer4Streaming(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, true);
    }

    @Override
    protected int[] inspect(EvaluatedSolution<Hrmny> solution) {
        // The TreeSet removes duplicates from the union and orders it ascending. Example:
        // attributes {4,1} and a previous reduct of {1,2} give [1,2,4].
        Set<Integer> reduct = new TreeSet<>(OptimizationTester.boxed(solution.getAttributes()));
        int[] previous = parameters.get("previousReduct");
        // If there is no previous reduct in the parameters, the result is just the solution's own
        // attributes, sorted.
        if (previous != null) {
            reduct.addAll(OptimizationTester.boxed(previous));
        }
        return OptimizationTester.sorted(reduct);
    }

    @Override
    public String shortName() {
        return "IHS IP-NEC skip inspection(streaming)";
    }
}
