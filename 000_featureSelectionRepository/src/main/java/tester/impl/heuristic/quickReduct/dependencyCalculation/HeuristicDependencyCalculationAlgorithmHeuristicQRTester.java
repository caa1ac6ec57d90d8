/*
 * Sets up the dependency-calculation tester for the heuristic variant with its own three
 * containers, its own name for the initiating step and its own measure. The measure counts the
 * decision values of all "universe instances" once, when measure is called. Every significance
 * call then passes the objects, the candidate attributes and those counts to the calculation.
 */
package tester.impl.heuristic.quickReduct.dependencyCalculation;

import basic.model.imple.integerIterator.IntegerCollectionIterator;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.repository.frame.support.calculation.FeatureImportance;
import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;
import featureSelection.repository.implement.support.calculation.algStrategyCalculation.dependencyCalculation.heuristicDependencyCalculation.FeatureImportance4HeuristicDependencyCalculation;

import java.util.Collection;
import java.util.Map;

import tester.impl.heuristic.quickReduct.dependencyCalculation.component.CoreProcedureContainer4HDC;
import tester.impl.heuristic.quickReduct.dependencyCalculation.component.ReductInspectionProcedureContainer4HDC;
import tester.impl.heuristic.quickReduct.dependencyCalculation.component.SignificantAttributeSeekingLoopProcedureContainer4HDC;

public class HeuristicDependencyCalculationAlgorithmHeuristicQRTester<Sig extends Number> extends DependencyCalculationAlgorithmHeuristicQRTester<Sig> {

    public HeuristicDependencyCalculationAlgorithmHeuristicQRTester(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn, CoreProcedureContainer4HDC::new, SignificantAttributeSeekingLoopProcedureContainer4HDC::new,
                ReductInspectionProcedureContainer4HDC::new);
    }

    @Override
    public String shortName() {
        return "QR-HDC";
    }

    @Override
    protected String initiateKey() {
        return "Count decision values";
    }

    @Override
    protected QuickReductAlgorithm.Measure<Sig> measure(FeatureImportance<Sig> calculation) {
        Collection<UniverseInstance> universes = parameters.get("universe instances");
        // The counts are made once per measure call and captured by the lambda below, so the
        // significance calls don't recount them; the size of the count map goes to statistics as
        // "Decision values".
        Map<Integer, Integer> decisionValues = FeatureImportance4HeuristicDependencyCalculation.countDecisionValues(universes);
        statistics.put("Decision values", decisionValues.size());
        // Each call wraps the attribute collection in an IntegerCollectionIterator and returns the
        // value from getResult.
        return attributes -> calculation.calculate(universes, new IntegerCollectionIterator(attributes), decisionValues)
                .getResult();
    }
}
