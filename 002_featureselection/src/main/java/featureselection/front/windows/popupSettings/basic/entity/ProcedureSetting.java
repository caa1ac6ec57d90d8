/*
 * Holds a procedure's settings as a map from item name to value, with a typed lookup and a
 * readable string form. Lombok's @Data adds the accessors, while the explicit toString takes the
 * place of the generated one.
 */
package featureselection.front.windows.popupSettings.basic.entity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import lombok.Data;

@Data
public class ProcedureSetting {
    /**
     * Function: Key: Setting item name;<br>
     * Value: the value of this setting item
     * */
    private Map<String, Object> settingItems = new HashMap<>();

    /**
     * Looks the key up and casts the result to T without a check; a missing key gives null.
     */
    public <T> T get(String key, Class<T> classOfValue) {
        return (T) settingItems.get(key);
    }

    public boolean containsKey(String key) {
        return settingItems.containsKey(key);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ProcedureSetting [");
        builder.append("{");
        Iterator<Entry<String, Object>> iterator = settingItems.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, Object> settingItem = iterator.next();
            builder.append(settingItem.getKey());
            builder.append(": ");
            if (settingItem.getValue() != null) {
                // Class values print by simple name, so {a=1, b=Integer.class} renders as
                // "ProcedureSetting [{a: 1, b: Integer}]", in HashMap order, with ", " only
                // between entries.
                builder.append((settingItem.getValue() instanceof Class? ((Class)settingItem.getValue()).getSimpleName(): settingItem.getValue()));
            } else {
                builder.append("null");
            }
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("}]");
        return builder.toString();
    }
}
