/*
 * Runs quick reduct on a compacted decision table instead of the raw objects. A COMPACT component,
 * placed first in the inherited list, builds CompactedDecisionRow entries from the "universe
 * instances" and "attributes" and stores them under COMPACTED_TABLE. The overridden measure
 * evaluates each attribute subset with the calculation over that table. exec runs COMPACT before
 * the inherited steps, because the measure reads the table.
 */
package tester.impl.heuristic.quickReduct.compactedDecisionTable.original;

import basic.model.imple.integerIterator.IntegerCollectionIterator;
import basic.procedure.ProcedureComponent;
import basic.procedure.ProcedureContainer;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;
import featureSelection.repository.implement.model.alg.compactedDecisionTable.impl.original.CompactedDecisionRow;
import featureSelection.repository.implement.model.alg.compactedDecisionTable.impl.original.decisionNumber.HashMapDecisionNumber;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.compactedDecisionTable.original.component.CoreProcedureContainer;
import tester.impl.heuristic.quickReduct.compactedDecisionTable.original.component.ReductInspectionProcedureContainer;
import tester.impl.heuristic.quickReduct.compactedDecisionTable.original.component.SignificantAttributeSeekingLoopProcedureContainer;

public class CompactedDecisionTableHeuristicQRTester<Sig extends Number, DN extends Map<Integer, Integer>> extends QuickReductHeuristicQRTester<Sig> {
    /**
     * Key of the compacted rows; measure reads it, so it must be filled before measure is called.
     */
    public static final String COMPACTED_TABLE = "compactedTable";
    /**
     * Name of the compaction component, used both to register it and to run it in exec.
     */
    private static final String COMPACT = "Compact universe and get a Compacted Table";

    public CompactedDecisionTableHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "QR-CT";
    }

    @Override
    protected String globalSigKey() {
        return "Call sig to calculate Sig(C)";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        List<ProcedureComponent<?>> components = new ArrayList<>(super.initComponents());
        // Index 0 places the compaction ahead of every inherited component in the list.
        components.add(0, component(COMPACT, (component, p) -> {
            Class<DN> numbersClass = parameters.get("decisionNumberClass");
            // Without "decisionNumberClass", HashMapDecisionNumber is used. The double cast
            // through Class<?> is unchecked, so nothing verifies that it matches DN.
            @SuppressWarnings("unchecked")
            Collection<CompactedDecisionRow<DN>> table = CompactedDecisionRow.compact(parameters.get("universe instances"),
                    parameters.get("attributes"), numbersClass == null ? (Class<DN>) (Class<?>) HashMapDecisionNumber.class : numbersClass);
            parameters.setNonRootParameter(COMPACTED_TABLE, table);
            statistics.put("Compacted table size", table.size());
            return table;
        }));
        return components;
    }

    @Override
    protected QuickReductAlgorithm.Measure<Sig> measure(FeatureImportance<Sig> calculation) {
        Collection<CompactedDecisionRow<DN>> table = parameters.get(COMPACTED_TABLE);
        // The table is read once, when measure is called, and captured by the lambda, so a later
        // change to COMPACTED_TABLE is not seen by this measure.
        return attributes -> calculation.calculate(table, new IntegerCollectionIterator(attributes)).getResult();
    }

    @Override
    public Collection<Integer> exec() throws Exception {
        // COMPACT runs first so that COMPACTED_TABLE is set before super.exec runs the inherited
        // steps.
        execComponent(COMPACT);
        return super.exec();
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
        return new ReductInspectionProcedureContainer<>(parameters, logOn);
    }
}
