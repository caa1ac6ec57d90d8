package tester.impl.optimization.improvedHarmonySearch.component.common.ihsInitiate;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.optimization.InitiateProcedureContainer4Optimization;

/**
 * The "calculation" the service builds is the Asit K Das fitness on the previous reduct.
 */
public class ImprovedHarmonySearchInitiate4AsitKDasAlgsProcedureContainer<V> extends InitiateProcedureContainer4Optimization<V> {

    public ImprovedHarmonySearchInitiate4AsitKDasAlgsProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "IHS initiate(Asit K Das)";
    }
}
