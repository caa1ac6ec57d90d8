/*
 * Finds the candidate reduct of the sample-pair tester in a single step and stores it under RED
 * for the inspection stage. It relies on SELECTED_PAIRS having been filled by the step that keeps
 * the minimal sample pairs.
 */
package tester.impl.heuristic.quickReduct.activeSampleSelection.component;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.support.calculation.positiveRegion.activeSampleSelection.PositiveCalculation4ActiveSampleSelection;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.activeSampleSelection.SamplePairSelectionBasedAttributeReductionHeuristicQRTester;

public class SignificantAttributeSeekingLoopProcedureContainer extends DefaultProcedureContainer<Collection<Integer>> {

    public SignificantAttributeSeekingLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "SPS SignificantAttributeSeekingLoop";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("Heuristic search loop", (component, p) -> {
            // cover starts from an empty list here, whereas the incremental update passes
            // "previousReduct", so this reduct is built from scratch over SELECTED_PAIRS and
            // "attributes".
            List<Integer> red = PositiveCalculation4ActiveSampleSelection.cover(Collections.emptyList(),
                    parameters.get(SamplePairSelectionBasedAttributeReductionHeuristicQRTester.SELECTED_PAIRS),
                    parameters.get("attributes"));
            parameters.setNonRootParameter(QuickReductHeuristicQRTester.RED, red);
            return red;
        }));
    }
}
