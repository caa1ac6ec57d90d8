/*
 * Runs the simple-counting significance loop unchanged for the incremental-partition tester, with
 * Integer significance and its own label.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalPartition.component;

import basic.procedure.parameter.ProcedureParameters;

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
