/*
 * Improved harmony search initiation step for the original REC approach. It inherits all
 * initiation behaviour from the REC base container and adds only the step label.
 */
package tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.original.ihsInitiate;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.optimization.RECInitiateProcedureContainer4Optimization;

public class ImprovedHarmonySearchInitiateProcedureContainer4REC<V> extends RECInitiateProcedureContainer4Optimization<V> {

    public ImprovedHarmonySearchInitiateProcedureContainer4REC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "IHS initiate(REC)";
    }
}
