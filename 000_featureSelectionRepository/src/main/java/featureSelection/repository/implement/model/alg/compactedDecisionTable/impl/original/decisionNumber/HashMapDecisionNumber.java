package featureSelection.repository.implement.model.alg.compactedDecisionTable.impl.original.decisionNumber;

import java.util.HashMap;

/**
 * The decision numbers of a row of a compacted decision table in a hash map: decision value -> number of the
 * row's objects holding it.
 */
public class HashMapDecisionNumber extends HashMap<Integer, Integer> {
    private static final long serialVersionUID = 1L;
}
