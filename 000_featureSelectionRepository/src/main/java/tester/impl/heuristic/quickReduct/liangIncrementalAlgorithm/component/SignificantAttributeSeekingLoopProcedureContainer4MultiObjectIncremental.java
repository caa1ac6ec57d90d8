package tester.impl.heuristic.quickReduct.liangIncrementalAlgorithm.component;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.SignificantAttributeSeekingLoopProcedureContainer4QuickReduct;

/**
 * Seeks the significant attributes of GIARC: from the previous reduct, adds the attribute that lowers the entropy of the whole universe most, until it equals that of all attributes.
 *
 * @param <Sig> the type of the measure.
 */
public class SignificantAttributeSeekingLoopProcedureContainer4MultiObjectIncremental<Sig extends Number> extends SignificantAttributeSeekingLoopProcedureContainer4QuickReduct<Sig> {

    public SignificantAttributeSeekingLoopProcedureContainer4MultiObjectIncremental(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "GIARC SignificantAttributeSeekingLoop";
    }
}
