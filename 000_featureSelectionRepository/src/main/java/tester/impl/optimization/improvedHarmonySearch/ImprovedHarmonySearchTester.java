/*
 * Shared base for the improved harmony search testers. It names the solution-initiation and
 * reduct-conversion steps for harmonies and supplies the harmony initiation container. The other
 * step containers and the result type R are left to the subclasses.
 */
package tester.impl.optimization.improvedHarmonySearch;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;

import tester.frame.procedure.container.optimization.OptimizationTester;
import tester.impl.optimization.improvedHarmonySearch.component.common.harmonyInitiate.HarmonyInitiateProcedureContainer;

public abstract class ImprovedHarmonySearchTester<R, Hrmny extends Harmony<?>> extends OptimizationTester<R> {

    protected ImprovedHarmonySearchTester(ProcedureParameters parameters, boolean logOn) {
        // These two labels are the step names the base tester shows for this algorithm's solution
        // steps.
        super(parameters, logOn, "Initiate harmonies", "Harmony to reducts");
    }

    @Override
    protected ProcedureContainer<?> solutionInitiateContainer() {
        return new HarmonyInitiateProcedureContainer<Hrmny>(parameters, logOn);
    }
}
