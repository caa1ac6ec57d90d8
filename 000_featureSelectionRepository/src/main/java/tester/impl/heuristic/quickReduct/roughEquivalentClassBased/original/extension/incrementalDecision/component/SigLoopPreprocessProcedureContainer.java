/*
 * Starts the significance loop from the core found earlier and decides which equivalence classes
 * the loop has to consider. Both results are stored under shared keys.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.component;

import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.alg.rec.classSet.impl.EquivalentClass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.original.extension.incrementalDecision.RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester;

public class SigLoopPreprocessProcedureContainer extends DefaultProcedureContainer<Collection<Integer>> {

    public SigLoopPreprocessProcedureContainer(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "ID-REC SigLoopPreprocess";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("After Core / Init reduct list", (component, p) -> {
            Collection<Integer> core = parameters.get(QuickReductHeuristicQRTester.CORE);
            // core is null when the core step was skipped, which gives an empty starting reduct.
            // The list is copied so the loop can extend it without changing what is stored under
            // CORE.
            List<Integer> red = core == null ? new ArrayList<>() : new ArrayList<>(core);
            Collection<EquivalentClass> equClasses = parameters.get(RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester.EQU_CLASSES);
            // With no core, every equivalence class is kept. Otherwise only the classes that fall
            // in BOUNDARY nested classes of the core are passed to the loop.
            parameters.setNonRootParameter(RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester.SIG_LOOP_EQU_CLASSES,
                    red.isEmpty() ? equClasses : RoughEquivalentClassBasedAlgorithmIncrementalDecisionHeuristicQRTester.boundary(equClasses, red));
            parameters.setNonRootParameter(QuickReductHeuristicQRTester.RED, red);
            return red;
        }));
    }
}
