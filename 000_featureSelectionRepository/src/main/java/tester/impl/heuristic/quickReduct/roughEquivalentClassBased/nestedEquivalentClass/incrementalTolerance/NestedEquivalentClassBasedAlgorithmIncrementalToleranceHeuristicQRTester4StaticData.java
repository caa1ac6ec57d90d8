package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance;

import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.support.dataFormat.StaticData;

/**
 * I-NEC QuickReduct, static data: the classes are collapsed from "universe instances".
 *
 * @param <Sig> the type of the measure.
 */
public class NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4StaticData<Sig extends Number>
        extends NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester<Sig> implements StaticData {

    public NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester4StaticData(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, false, false);
    }

    @Override
    public String shortName() {
        return "I-NEC(Static)";
    }
}
