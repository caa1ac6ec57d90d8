/*
 * Builds per-class decision counts from compacted decision rows. Rows with equal values on the
 * given attributes fall into one class keyed by those values, and the decision counts of its rows
 * are summed. ConditionEntropyCalculation then turns the classes into an entropy using the
 * ConditionEntropy fixed by the subclass.
 */
package featureSelection.repository.implement.support.calculation.entropy;

import basic.model.IntArrayKey;
import basic.model.interf.IntegerIterator;

import featureSelection.repository.implement.model.alg.compactedDecisionTable.impl.original.CompactedDecisionRow;
import featureSelection.utils.UniverseUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class ConditionEntropyCalculation4CT extends ConditionEntropyCalculation {

    protected ConditionEntropyCalculation4CT(ConditionEntropy entropy) {
        super(entropy);
    }

    @Override
    protected Collection<Map<Integer, Integer>> decisionNumbers(Collection<?> items, IntegerIterator attributes) {
        int[] attributeArray = UniverseUtil.toArray(attributes);
        Map<IntArrayKey, Map<Integer, Integer>> classes = new HashMap<>();
        for (Object item : items) {
            CompactedDecisionRow<?> row = (CompactedDecisionRow<?>) item;
            Map<Integer, Integer> numbers = classes.computeIfAbsent(
                    new IntArrayKey(UniverseUtil.values(row.getInstance(), attributeArray)), k -> new HashMap<>());
            // Merging keeps the counts of every row in the class, where putting would overwrite
            // them. For example, rows {1:2} and {1:3, 2:1} with equal keys give {1:5, 2:1}.
            row.getDecisionNumbers().forEach((decision, number) -> numbers.merge(decision, number, Integer::sum));
        }
        return classes.values();
    }
}
