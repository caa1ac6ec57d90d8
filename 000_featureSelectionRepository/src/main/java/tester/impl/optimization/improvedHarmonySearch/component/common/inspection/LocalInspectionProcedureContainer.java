/*
 * Improved harmony search inspection step that turns harmonies into reducts through the base
 * inspection container. It is built with the base flag set to true and supplies only its label
 * besides.
 */
package tester.impl.optimization.improvedHarmonySearch.component.common.inspection;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.improvedHarmonySearch.interf.harmony.entity.Harmony;

import tester.frame.procedure.container.optimization.InspectionProcedureContainer4Optimization;

public class LocalInspectionProcedureContainer<Hrmny extends Harmony<?>, V> extends InspectionProcedureContainer4Optimization<Hrmny, V> {

    public LocalInspectionProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, true);
    }

    @Override
    public String shortName() {
        return "IHS local inspection";
    }
}
