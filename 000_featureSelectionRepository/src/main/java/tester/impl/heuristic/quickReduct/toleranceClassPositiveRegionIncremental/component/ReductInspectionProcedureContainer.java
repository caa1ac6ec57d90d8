/*
 * Reduct inspection step for the tolerance-class positive region tester, with Integer
 * significance. It keeps the inherited inspection and only names it.
 */
package tester.impl.heuristic.quickReduct.toleranceClassPositiveRegionIncremental.component;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.ReductInspectionProcedureContainer4QuickReduct;

public class ReductInspectionProcedureContainer extends ReductInspectionProcedureContainer4QuickReduct<Integer> {

    public ReductInspectionProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "TCPR ReductInspection";
    }
}
