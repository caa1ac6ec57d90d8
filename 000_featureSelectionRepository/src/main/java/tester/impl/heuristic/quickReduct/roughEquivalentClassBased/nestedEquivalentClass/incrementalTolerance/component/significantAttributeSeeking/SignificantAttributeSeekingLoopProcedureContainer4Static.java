/*
 * Runs the greedy forward search of the incremental tolerance tester. It starts from the list
 * returned by the parent tester's sigLoopStart. It then repeatedly adds the attribute that the
 * configured comparator ranks highest, until the calculation no longer judges the global
 * significance better than the reduct's. All inputs are read from the shared ProcedureParameters,
 * and the finished reduct is written back under RED for the components that follow.
 */
package tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance.component.significantAttributeSeeking;

import basic.model.imple.integerIterator.IntegerCollectionIterator;
import basic.procedure.ProcedureComponent;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.algorithm.alg.quickReduct.QuickReductAlgorithm;
import featureSelection.repository.implement.model.alg.rec.extension.incrementalTolerance.SignificantAttribute;
import featureSelection.repository.implement.support.calculation.positiveRegion.roughEquivalentClassBased.PositiveRegionCalculation4INEC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tester.frame.procedure.container.DefaultProcedureContainer;
import tester.frame.procedure.container.quickReduct.QuickReductHeuristicQRTester;
import tester.impl.heuristic.quickReduct.roughEquivalentClassBased.nestedEquivalentClass.incrementalTolerance.NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester;

public class SignificantAttributeSeekingLoopProcedureContainer4Static extends DefaultProcedureContainer<List<Integer>> {

    public SignificantAttributeSeekingLoopProcedureContainer4Static(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    public String shortName() {
        return "I-NEC SignificantAttributeSeekingLoop";
    }

    @Override
    protected List<ProcedureComponent<?>> initComponents() {
        return Collections.singletonList(component("Sig loop", (component, p) -> {
            PositiveRegionCalculation4INEC calculation = parameters.get(QuickReductHeuristicQRTester.CALCULATION);
            QuickReductAlgorithm.Measure<Integer> measure = parameters.get(QuickReductHeuristicQRTester.MEASURE);
            Comparator<SignificantAttribute> comparator =
                    parameters.get(NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester.SIG_ATTR_COMPARATOR);
            Integer global = parameters.get(QuickReductHeuristicQRTester.GLOBAL_SIG);
            Number deviation = parameters.get("sigDeviation");
            // The result of sigLoopStart is copied into a new ArrayList, so the loop can append to
            // it and remove from it without touching the returned collection.
            List<Integer> red = new ArrayList<>(
                    NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester.sigLoopStart(parameters));
            Integer current = measure.of(red);
            // A round runs only while value1IsBetter holds for the global significance against the
            // current one, with sigDeviation passed as its tolerance.
            while (calculation.value1IsBetter(global, current, deviation)) {
                SignificantAttribute best = null;
                for (int attribute : parameters.<int[]>get("attributes")) {
                    // Attributes already in the reduct are skipped, so each round tries only new
                    // ones.
                    if (red.contains(attribute)) {
                        continue;
                    }
                    // The candidate is appended, measured on the stored equivalence classes over
                    // the extended list, then dropped again. remove(int) takes an index, so
                    // exactly the appended element is removed.
                    red.add(attribute);
                    calculation.calculate(parameters.get(NestedEquivalentClassBasedAlgorithmIncrementalToleranceHeuristicQRTester.EQU_CLASSES),
                            new IntegerCollectionIterator(red));
                    red.remove(red.size() - 1);
                    SignificantAttribute candidate = new SignificantAttribute(attribute, calculation.getResult(),
                            calculation.getGroupNumber());
                    // The comparison is strictly greater, so on a tie the attribute met first in
                    // the attributes array is kept.
                    if (best == null || comparator.compare(candidate, best) > 0) {
                        best = candidate;
                    }
                }
                // best stays null only when every attribute is already in the reduct. The loop
                // then stops even if the global significance was never reached.
                if (best == null) {
                    break;
                }
                red.add(best.getAttribute());
                // The chosen candidate's significance becomes the value compared with global in
                // the next round. The cast to int drops any fractional part.
                current = (int) best.getSignificance();
            }
            parameters.setNonRootParameter(QuickReductHeuristicQRTester.RED, red);
            return red;
        }));
    }
}
