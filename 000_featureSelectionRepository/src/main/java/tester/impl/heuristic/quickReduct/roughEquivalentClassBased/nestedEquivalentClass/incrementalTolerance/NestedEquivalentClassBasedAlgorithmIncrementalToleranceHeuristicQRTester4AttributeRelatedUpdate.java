/*
 * Sets up the nested-equivalent-class incremental tolerance tester with one fixed pair of flags
 * and a display label. All of its steps come from the parent tester.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.dataFormat.dynamicData.DynamicData;

public class NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4AttributeRelatedUpdate<Sig extends Number>
        extends NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester<Sig> implements DynamicData {

    public NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4AttributeRelatedUpdate(ProcedureParameters parameters, boolean logOn) {
        // Passes false, then true. The sibling variants pass true/false, true/true and
        // false/false.
        super(parameters, logOn, false, true);
    }

    @Override
    public String shortName() {
        return "I-NEC(Attribute)";
    }
}
