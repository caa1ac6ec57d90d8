/*
 * A field-to-value row kept in insertion order; put returns the record so calls chain, and reusing
 * a field overwrites its value.
 */
package featureSelection.statistics.record;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

@Getter
public class PlainRecord {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public PlainRecord put(String field, Object value) {
        values.put(field, value);
        return this;
    }

    public Object get(String field) {
        return values.get(field);
    }
}
