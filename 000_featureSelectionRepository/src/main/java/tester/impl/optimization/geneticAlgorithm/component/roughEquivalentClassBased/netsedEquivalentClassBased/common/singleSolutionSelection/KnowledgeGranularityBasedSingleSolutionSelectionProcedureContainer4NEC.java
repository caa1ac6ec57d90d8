/*
 * Reduces the optimizer's candidate reducts to a single one. The candidate with the lowest
 * knowledge granularity over the shared equivalence classes wins, and fewer attributes break ties.
 * The returned map keeps the winner's collection of OptimizationReduct entries, and the chosen key
 * is recorded in the statistics.
 */
package tester.impl.optimization.geneticAlgorithm.component.roughEquivalentClassBased.netsedEquivalentClassBased.common.singleSolutionSelection;

import basic.model.IntArrayKey;
import basic.model.imple.integerIterator.IntegerArrayIterator;
import basic.procedure.parameter.ProcedureParameters;

import featureSelection.repository.implement.model.optimization.OptimizationReduct;
import featureSelection.repository.implement.support.calculation.knowledgeGranularity.roughEquivalenceClassBased.KnowledgeGranularityCalculation4NEC;

import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import tester.frame.procedure.container.optimization.OptimizationTester;
import tester.frame.procedure.container.optimization.StreamingResultProcedureContainer4Optimization;

public class KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC<Sig extends Number> extends StreamingResultProcedureContainer4Optimization<Sig> {

    public KnowledgeGranularityBasedSingleSolutionSelectionProcedureContainer4NEC(ProcedureParameters parameters, boolean logOn) {
        super(parameters, logOn);
    }

    @Override
    protected Map<IntArrayKey, Collection<OptimizationReduct>> selected(Map<IntArrayKey, Collection<OptimizationReduct>> reducts) {
        // Equivalence classes placed in the shared parameters by an earlier step; every
        // granularity calculation below runs over this same collection.
        Collection<?> equClasses = parameters.get(OptimizationTester.EQU_CLASSES);
        Map<IntArrayKey, Collection<OptimizationReduct>> single = new LinkedHashMap<>();
        // A fresh KnowledgeGranularity4NEC calculation runs on each comparison, so a key may be
        // scored several times. Example: if {1,3} and {2} both score 0.25, they tie on
        // granularity, and the shorter {2} wins. If the input map is empty, min finds nothing and
        // the returned map stays empty.
        reducts.keySet().stream().min(Comparator.<IntArrayKey>comparingDouble(reduct -> new KnowledgeGranularityCalculation4NEC()
                        .calculate(equClasses, new IntegerArrayIterator(reduct.key())).getResult())
                .thenComparingInt(reduct -> reduct.key().length)).ifPresent(reduct -> single.put(reduct, reducts.get(reduct)));
        // The statistic holds the key set of the one-entry result, or an empty set when there were
        // no candidates.
        statistics.put("Knowledge granularity selected", single.keySet());
        return single;
    }

    @Override
    public String shortName() {
        return "Knowledge granularity based single solution selection(NEC)";
    }
}
