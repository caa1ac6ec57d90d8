/*
 * Reuses the rough-equivalent-class significance loop unchanged for the IP-NEC tester, overriding
 * only the short name so that this step is reported under its own label.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.component;

import basic.procedure.parameter.ProcedureParameters;

public class SignificantAttributeSeekingLoopProcedureContainer<Sig extends Number>
        extends tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.simpleCounting.realtime.component.SignificantAttributeSeekingLoopProcedureContainer<Sig> {

    public SignificantAttributeSeekingLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "IP-NEC SignificantAttributeSeekingLoop";
    }
}
