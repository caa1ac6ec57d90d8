/*
 * Improved harmony search initiation step for nested-equivalence-class streaming. All initiation
 * work comes from the base streaming initiation container; this subclass fixes V and supplies the
 * step's label.
 */
package tester.impl.optimization.improvedHarmonySearch.component.roughEquivalentClassBased.netsedEquivalentClassBased.streaming.ihsInitiate;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.optimization.NECStreamingInitiateProcedureContainer4Optimization;

public class ImprovedHarmonySearchInitiateProcedureContainer4NECStreaming<V> extends NECStreamingInitiateProcedureContainer4Optimization<V> {

    public ImprovedHarmonySearchInitiateProcedureContainer4NECStreaming(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "IHS initiate(NEC streaming)";
    }
}
