/*
 * Hands the significance loop of the incremental-decision tester to the positive-approximation
 * accelerator's shared loop. Every input is taken from the shared parameters, and the returned
 * reduct is stored as RED.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.positiveApproximationAccelerator.PositiveApproximationAccelerator;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester;

public class SignificantAttributeSeekingLoopProcedureContainer<Sig extends Number> extends DefaultProcedureContainer<Collection<Integer>> {

    public SignificantAttributeSeekingLoopProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "ID-REC SignificantAttributeSeekingLoop";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("Sig loop", (component, p) -> {
            // The arguments are, in order: the calculation, and the pre-processed class set rather
            // than the full one. Then come the number of universe instances and boundary as a
            // function of classes and attributes. Last come all attributes, the starting reduct,
            // the global significance and sigDeviation.
            Collection<Integer> red = PositiveApproximationAccelerator.significantAttributeSeekingLoop(
                    parameters.get(QuickReductHeuristicQRTester.CALCULATION),
                    parameters.<Collection<EquivalentClass>>get(RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester.SIG_LOOP_EQU_CLASSES),
                    parameters.<Collection<?>>get("universe instances").size(),
                    RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester::boundary,
                    parameters.get("attributes"), parameters.get(QuickReductHeuristicQRTester.RED),
                    parameters.<Sig>get(QuickReductHeuristicQRTester.GLOBAL_SIG), parameters.<Number>get("sigDeviation"));
            // Replaces the starting list under RED. The tester falls back to this value when no
            // inspected reduct is stored.
            parameters.setNonRootParameter(QuickReductHeuristicQRTester.RED, red);
            return red;
        }));
    }
}
