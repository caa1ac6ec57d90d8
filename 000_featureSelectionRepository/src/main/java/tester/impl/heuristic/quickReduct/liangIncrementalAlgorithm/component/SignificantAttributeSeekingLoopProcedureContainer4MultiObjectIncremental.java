/*
 * Reuses the quick reduct significant-attribute loop with no changes and only labels it for the
 * group incremental algorithm, which starts it from the previous reduct stored under CORE.
 */
package tester.impl.heuristic.quickReduct.liangIncrementalAlgorithm.component;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.SignificantAttributeSeekingLoopProcedureContainer4QuickReduct;

public class SignificantAttributeSeekingLoopProcedureContainer4MultiObjectIncremental<Sig extends Number> extends SignificantAttributeSeekingLoopProcedureContainer4QuickReduct<Sig> {

    public SignificantAttributeSeekingLoopProcedureContainer4MultiObjectIncremental(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        // Label that marks this sig-loop stage as the GIARC one.
        return "GIARC SignificantAttributeSeekingLoop";
    }
}
