/*
 * Improved harmony search step that creates the initial harmonies. The work is inherited from the
 * base solution-initiation container, typed to the harmony type; this subclass adds only the
 * step's label.
 */
package tester.impl.optimization.improvedHarmonySearch.component.common.harmonyInitiate;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;

import tester.frame.procedure.container.optimization.SolutionInitiateProcedureContainer4Optimization;

public class HarmonyInitiateProcedureContainer<Hrmny extends Harmony<?>> extends SolutionInitiateProcedureContainer4Optimization<Hrmny> {

    public HarmonyInitiateProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "IHS initiate harmonies";
    }
}
