/*
 * Groups instances that agree on the given attributes into one row, keeping the first such
 * instance as the representative. Each row counts how often each decision value occurs among the
 * instances grouped into it.
 */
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

@Getter
@AllArgsConstructor
public class CompactedDecisionRow<DN extends Map<Integer, Integer>> {
    private final UniverseInstance instance;
    private final DN decisionNumbers;

    public static <DN extends Map<Integer, Integer>> Collection<CompactedDecisionRow<DN>> compact(
            Collection<UniverseInstance> universes, int[] attributes, Class<DN> numbersClass)
            throws ReflectiveOperationException {
        // LinkedHashMap keeps the rows in the order in which their first instance appears.
        Map<IntArrayKey, CompactedDecisionRow<DN>> rows = new LinkedHashMap<>();
        for (UniverseInstance universe : universes) {
            IntArrayKey key = new IntArrayKey(UniverseUtil.values(universe, attributes));
            CompactedDecisionRow<DN> row = rows.get(key);
            if (row == null) {
                // The count map is built by reflection through its public no-argument constructor,
                // which throws ReflectiveOperationException if that constructor is missing or
                // fails.
                rows.put(key, row = new CompactedDecisionRow<>(universe, numbersClass.getConstructor().newInstance()));
            }
            // Attribute 0 is read as the decision; for example, three instances with equal keys
            // and decisions 1, 1, 2 give the counts {1=2, 2=1}.
            row.decisionNumbers.merge(universe.getAttributeValue(0), 1, Integer::sum);
        }
        return new ArrayList<>(rows.values());
    }
}
