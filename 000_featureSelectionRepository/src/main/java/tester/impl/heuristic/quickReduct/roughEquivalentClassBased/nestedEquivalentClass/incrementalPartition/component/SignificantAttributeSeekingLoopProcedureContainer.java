package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalPartition.component;

import basic.procedure.parameter.ProcedureParameters;

/**
 * The IP-NEC significant-attribute seeking loop over the boundary nested classes.
 *
 * @param <Sig> the type of the measure.
 */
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
