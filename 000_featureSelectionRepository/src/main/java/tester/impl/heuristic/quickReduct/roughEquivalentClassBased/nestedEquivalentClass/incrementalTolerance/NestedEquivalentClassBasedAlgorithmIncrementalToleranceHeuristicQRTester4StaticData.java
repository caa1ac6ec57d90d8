/*
 * Gives the incremental tolerance tester a fixed flag setting and a label. Unlike its three
 * sibling variants, it implements StaticData rather than DynamicData.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.dataFormat.StaticData;

public class NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4StaticData<Sig extends Number>
        extends NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester<Sig> implements StaticData {

    public NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4StaticData(ProcedureParameters parameters, boolean logOn) {
        // Both flags are false. No other variant here passes that pair.
        super(parameters, logOn, false, false);
    }

    @Override
    public String shortName() {
        return "I-NEC(Static)";
    }
}
