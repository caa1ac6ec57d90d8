/*
 * Plain improved harmony search initiation step. All behaviour comes from the base initiation
 * container; this subclass adds only the step label.
 */
package tester.impl.optimization.improvedHarmonySearch.component.common.ihsInitiate;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.optimization.InitiateProcedureContainer4Optimization;

public class ImprovedHarmonySearchInitiateProcedureContainer<V> extends InitiateProcedureContainer4Optimization<V> {

    public ImprovedHarmonySearchInitiateProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "IHS initiate";
    }
}
