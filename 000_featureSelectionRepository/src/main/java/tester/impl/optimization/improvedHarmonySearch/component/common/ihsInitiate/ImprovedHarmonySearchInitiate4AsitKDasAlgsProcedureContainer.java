package tester.impl.optimization.improvedHarmonySearch.component.common.ihsInitiate;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.optimization.InitiateProcedureContainer4Optimization;

/**
 * Initiates the improved harmony search of Asit K Das' incremental feature selection: the "calculation" the
 * service builds is the Asit K Das fitness on the previous reduct.
 *
 * @param <V> the type of the measure.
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
