package basic.procedure.parameter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Root parameters hold for every execution (the universe, the settings); non-root parameters hold for
 * one execution only (the random instance, per-run copies) and are dropped by
 * {@link #deleteNonRootParameters()}.
 */
public class ProcedureParameters {
    private final Map<String, Object> parameters = new HashMap<>();
    private final Set<String> nonRootKeys = new HashSet<>();

    public synchronized ProcedureParameters set(boolean root, String key, Object value) {
        parameters.put(key, value);
        if (root) {
            nonRootKeys.remove(key);
        } else {
            nonRootKeys.add(key);
        }
        return this;
    }

    public ProcedureParameters setNonRootParameter(String key, Object value) {
        return set(false, key, value);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        return (T) parameters.get(key);
    }

    public synchronized boolean containsKey(String key) {
        return parameters.containsKey(key);
    }

    public synchronized void deleteNonRootParameters() {
        for (String key : nonRootKeys) {
            parameters.remove(key);
        }
        nonRootKeys.clear();
    }
}
