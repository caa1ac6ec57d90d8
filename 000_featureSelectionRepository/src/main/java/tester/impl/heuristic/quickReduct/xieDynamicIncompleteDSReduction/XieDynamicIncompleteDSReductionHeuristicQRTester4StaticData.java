/*
 * DIDS tester over static data. It reuses the tolerance-class base and adds one step, the core's
 * significance, which is inserted into the component list at index 3. That step also runs as the
 * follow-up to the "Core" component, so the core is measured as soon as it is found. The
 * pipeline's step keys and its core, significance loop and inspection containers are supplied
 * here.
 */
package tester.impl.heuristic.quickReduct.xieDynamicIncompleteDSReduction;

import basic.procedure.ProcedureComponent;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.algStrategy.XieDynamicIncompleteDecisionSystemReductionStrategy;

import java.util.Collection;
import java.util.List;

import tester.frame.procedure.container.quickReduct.ReductInspectionProcedureContainer4QuickReduct;
import tester.impl.heuristic.quickReduct.toleranceClassPositiveRegionIncremental.ToleranceClassHeuristicQRTester;
import tester.impl.heuristic.quickReduct.xieDynamicIncompleteDSReduction.component.CoreProcedureContainer;
import tester.impl.heuristic.quickReduct.xieDynamicIncompleteDSReduction.component.SignificantAttributeSeekingLoopProcedureContainer;

/**
 * Xie's reduction of dynamic incomplete decision systems (DIDS).
 */
public class XieDynamicIncompleteDSReductionHeuristicQRTester4StaticData<Sig extends Number> extends ToleranceClassHeuristicQRTester<Sig>
        implements XieDynamicIncompleteDecisionSystemReductionStrategy {
    /**
     * Key of the step that measures the CORE parameter and records it as "Core sig".
     */
    public static final String CORE_SIG = "Calculate core feature significance";

    public XieDynamicIncompleteDSReductionHeuristicQRTester4StaticData(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "DIDS";
    }

    @Override
    protected String initiateKey() {
        return "Initialise";
    }

    @Override
    protected String globalSigKey() {
        return "Calculate Global feature significance";
    }

    @Override
    protected String coreKey() {
        return "Core";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        // The new step reads the reduct core from the CORE parameter, so it can only give a result
        // once the core step has stored it.
        return initComponents(3, sigComponent(CORE_SIG, CORE, "Core sig"));
    }

    @Override
    protected String followUp(String key) {
        // Chaining CORE_SIG to the "Core" key is what runs the core measurement right after the
        // core is computed.
        return key.equals(coreKey()) ? CORE_SIG : null;
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> coreContainer() {
        return new CoreProcedureContainer<>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> sigLoopContainer() {
        return new SignificantAttributeSeekingLoopProcedureContainer<>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> inspectionContainer() {
        // Anonymous subclass that only names the inspection step for this tester.
        return new ReductInspectionProcedureContainer4QuickReduct<Sig>(parameters, logOn) {
            @Override
            public String shortName() {
                return "DIDS ReductInspection";
            }
        };
    }
}
