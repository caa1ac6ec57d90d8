/*
 * Binds the incremental tolerance tester to one flag setting and a short label. It inherits every
 * step of the procedure from the parent tester.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.dataFormat.dynamicData.DynamicData;

public class NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4ObjectRelatedUpdate<Sig extends Number>
        extends NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester<Sig> implements DynamicData {

    public NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4ObjectRelatedUpdate(ProcedureParameters parameters, boolean logOn) {
        // The first flag is true and the second is false, the reverse of the pair the attribute
        // variant passes.
        super(parameters, logOn, true, false);
    }

    @Override
    public String shortName() {
        return "I-NEC(Object)";
    }
}
