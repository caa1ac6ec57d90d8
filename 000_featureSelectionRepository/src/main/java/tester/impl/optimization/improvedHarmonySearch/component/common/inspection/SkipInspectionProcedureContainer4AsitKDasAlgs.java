package tester.impl.optimization.improvedHarmonySearch.component.common.inspection;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;

import tester.frame.procedure.container.optimization.InspectionProcedureContainer4Optimization;

/**
 * Turns the best harmonies of Asit K Das' improved harmony search into reducts without inspection: the Asit
 * K Das fitness already weighs their size.
 */
public class SkipInspectionProcedureContainer4AsitKDasAlgs<Hrmny extends Harmony<?>, V> extends InspectionProcedureContainer4Optimization<Hrmny, V> {

    public SkipInspectionProcedureContainer4AsitKDasAlgs(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, false);
    }

    @Override
    public String shortName() {
        return "IHS skip inspection(Asit K Das)";
    }
}
