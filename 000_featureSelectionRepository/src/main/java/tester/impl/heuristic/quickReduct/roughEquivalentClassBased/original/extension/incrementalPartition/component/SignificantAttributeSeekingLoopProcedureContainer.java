package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component;

import basic.procedure.parameter.ProcedureParameters;

/**
 * The IP-REC significant-attribute seeking loop over the boundary classes.
 */
public class SignificantAttributeSeekingLoopProcedureContainer
        extends tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.component.SignificantAttributeSeekingLoopProcedureContainer<Integer> {

    public SignificantAttributeSeekingLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "IP-REC SignificantAttributeSeekingLoop";
    }
}
