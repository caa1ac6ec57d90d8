/*
 * Significant-attribute seeking loop for the tolerance-class positive region tester, with Integer
 * significance. It keeps the inherited loop and only supplies its name.
 */
package tester.impl.heuristic.quickReduct.toleranceClassPositiveRegionIncremental.component;

import basic.procedure.parameter.ProcedureParameters;

import tester.frame.procedure.container.quickReduct.SignificantAttributeSeekingLoopProcedureContainer4QuickReduct;

public class SignificantAttributeSeekingLoopProcedureContainer extends SignificantAttributeSeekingLoopProcedureContainer4QuickReduct<Integer> {

    public SignificantAttributeSeekingLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "TCPR SignificantAttributeSeekingLoop";
    }
}
