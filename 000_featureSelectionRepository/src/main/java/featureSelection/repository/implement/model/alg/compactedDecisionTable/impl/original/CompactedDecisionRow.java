package featureSelection.repository.implement.model.alg.compactedDecisionTable.impl.original;

import basic.model.IntArrayKey;

import featureSelection.repository.frame.model.universe.UniverseInstance;
import featureSelection.utils.UniverseUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A row of a compacted decision table: the objects sharing one tuple of condition values, kept as one of them and
 * the numbers of each decision value among them.
 *
 * @param <DN> the type of the decision numbers (decision value -> number).
 */
@Getter
@AllArgsConstructor
public class CompactedDecisionRow<DN extends Map<Integer, Integer>> {
    /** An object of the row, whose condition values are the row's. */
    private final UniverseInstance instance;
    private final DN decisionNumbers;

    /**
     * @param numbersClass the class of the decision numbers, built by its no-argument constructor.
     * @return the compacted decision table of the universes on the attributes: one row a distinct value tuple.
     */
    public static <DN extends Map<Integer, Integer>> Collection<CompactedDecisionRow<DN>> compact(
            Collection<UniverseInstance> universes, int[] attributes, Class<DN> numbersClass)
            throws ReflectiveOperationException {
        Map<IntArrayKey, CompactedDecisionRow<DN>> rows = new LinkedHashMap<>();
        for (UniverseInstance universe : universes) {
            IntArrayKey key = new IntArrayKey(UniverseUtil.values(universe, attributes));
            CompactedDecisionRow<DN> row = rows.get(key);
            if (row == null) {
                rows.put(key, row = new CompactedDecisionRow<>(universe, numbersClass.getConstructor().newInstance()));
            }
            row.decisionNumbers.merge(universe.getAttributeValue(0), 1, Integer::sum);
        }
        return new ArrayList<>(rows.values());
    }
}
