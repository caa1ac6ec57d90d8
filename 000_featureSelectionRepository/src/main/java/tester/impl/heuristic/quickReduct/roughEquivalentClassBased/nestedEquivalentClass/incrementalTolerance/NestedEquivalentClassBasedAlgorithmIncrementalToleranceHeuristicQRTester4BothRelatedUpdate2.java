/*
 * Configures the same incremental tolerance tester as its sibling variants. It differs from them
 * only in the two flags it passes to the parent and in the label used in results.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.dataFormat.dynamicData.DynamicData;

public class NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4BothRelatedUpdate2<Sig extends Number>
        extends NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester<Sig> implements DynamicData {

    public NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4BothRelatedUpdate2(ProcedureParameters parameters, boolean logOn) {
        // Both flags are true here. No other variant in this package passes that pair.
        super(parameters, logOn, true, true);
    }

    @Override
    public String shortName() {
        return "I-NEC(Both)";
    }
}
