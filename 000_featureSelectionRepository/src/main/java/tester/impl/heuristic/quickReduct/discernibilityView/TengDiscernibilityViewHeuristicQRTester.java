/*
 * Wires the inherited quick reduct flow to the discernibility-view variant. The core and
 * inspection stages are anonymous subclasses of the generic quick reduct containers that differ
 * only in their labels. The sig-loop stage is the Teng-specific container, which streamlines the
 * universe between rounds. The initiate and global-sig step keys are overridden with this
 * variant's names.
 */
package tester.impl.heuristic.quickReduct.discernibilityView;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import java.util.Collection;

import tester.frame.procedure.container.quickReduct.CoreProcedureContainer4QuickReduct;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.frame.procedure.container.quickReduct.ReductInspectionProcedureContainer4QuickReduct;
import tester.impl.heuristic.quickReduct.discernibilityView.component.SignificantAttributeSeekingLoopProcedureContainer;

/**
 * Teng's attribute reduction from the viewpoint of discernibility (FAR-DV).
 */
public class TengDiscernibilityViewHeuristicQRTester<Sig extends Number> extends QuickReductHeuristicQRTester<Sig> {

    public TengDiscernibilityViewHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "QR-Teng-DV";
    }

    @Override
    protected String initiateKey() {
        return "Initializations";
    }

    @Override
    protected String globalSigKey() {
        return "Compute Discernibility Degree of DIS(D/C)";
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> coreContainer() {
        // Anonymous subclass that only changes the label; all behaviour of the core stage is
        // inherited.
        return new CoreProcedureContainer4QuickReduct<Sig>(parameters, logOn) {
            @Override
            public String shortName() {
                return "Teng-DV Core";
            }
        };
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> sigLoopContainer() {
        // The only stage with its own logic: it shrinks the universe before each round of
        // measuring.
        return new SignificantAttributeSeekingLoopProcedureContainer<>(parameters, logOn);
    }

    @Override
    protected ProcedureContainer<Collection<Integer>> inspectionContainer() {
        // Anonymous subclass that only changes the label; all behaviour of the inspection stage is
        // inherited.
        return new ReductInspectionProcedureContainer4QuickReduct<Sig>(parameters, logOn) {
            @Override
            public String shortName() {
                return "Teng-DV ReductInspection";
            }
        };
    }

    @Override
    public Collection<Integer> exec() throws Exception {
        // The Teng sig loop passes sigDeviation straight to value1IsBetter. It is therefore set to
        // 0 when absent, before any inherited step runs. A value the caller has already set is
        // kept.
        if (parameters.get("sigDeviation") == null) {
            parameters.setNonRootParameter("sigDeviation", 0);
        }
        return super.exec();
    }
}
