/*
 * A string-keyed bag of strategy parameters; set returns the bag for chaining, and get casts
 * unchecked to whatever type the caller expects.
 */
package featureSelection.repository.implement.model.alg.rec.extension.incrementalPartition.impl;

import java.util.HashMap;
import java.util.Map;

public class AttrProcessStrategyParams {
    private final Map<String, Object> params = new HashMap<>();

    public AttrProcessStrategyParams set(String key, Object value) {
        params.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) params.get(key);
    }
}
