/*
 * A named HashMap type from decision value to count, usable as the reflectively created count map
 * of compacted rows.
 */
package featureSelection.repository.implement.model.alg.compactedDecisionTable.impl.original.decisionNumber;

import java.util.HashMap;

public class HashMapDecisionNumber extends HashMap<Integer, Integer> {
    private static final long serialVersionUID = 1L;
}
