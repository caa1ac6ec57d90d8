/*
 * Sets up the quick-reduct tester with the hash variant's core, significance loop and inspection
 * containers by overriding each factory method. Every call returns a new container on the tester's
 * parameters, and the diamond gives each container the tester's Sig.
 */
package tester.impl.heuristic.quickReduct.classic.hash;

import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import java.util.Collection;

import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.classic.hash.component.CoreProcedureContainer;
import tester.impl.heuristic.quickReduct.classic.hash.component.ReductInspectionProcedureContainer;
import tester.impl.heuristic.quickReduct.classic.hash.component.SignificantAttributeSeekingLoopProcedureContainer;

public class ClassicAttributeReductionHashMapAlgorithmHeuristicQRTester<Sig extends Number> extends QuickReductHeuristicQRTester<Sig> {

    public ClassicAttributeReductionHashMapAlgorithmHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "QR-Classic(Hash)";
    }

    /**
     * Has the same effect as passing constructor references to
     * DefaultQuickReductHeuristicQRTester, as the sequential tester does.
     */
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
        return new ReductInspectionProcedureContainer<>(parameters, logOn);
    }
}
