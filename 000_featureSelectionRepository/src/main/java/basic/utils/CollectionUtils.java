/*
 * Static helpers for maps and properties: a prefixed key lookup that falls back to the bare key, a
 * shallow HashMap copy, conversions of Properties, and zipping parallel key and value arrays into
 * a map.
 */
package basic.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class CollectionUtils {

    /**
     * A prefix given without its trailing space finds {@code prefix + " " + key} too.
     */
    @SuppressWarnings("unchecked")
    public static <T> T searchWithPrefix(Map<String, ?> map, String key, String... prefixes) {
        // A null prefix array means only the bare key is tried; prefixes are tried in order and
        // the first hit wins.
        for (String prefix : prefixes == null ? new String[0] : prefixes) {
            if (map.containsKey(prefix + key)) {
                return (T) map.get(prefix + key);
            }
            // E.g. prefix "ga" with key "size" tries "gasize", then "ga size"; a prefix already
            // ending in a space skips the second try.
            if (!prefix.endsWith(" ") && map.containsKey(prefix + " " + key)) {
                return (T) map.get(prefix + " " + key);
            }
        }
        // Yields null when nothing matches, since get gives null for a missing key.
        return (T) map.get(key);
    }

    public static <K, V> HashMap<K, V> copyHashMap(Map<K, V> map) {
        return new HashMap<>(map);
    }

    public static Collection<String[]> propertiesToMapEntries(Properties properties) {
        Collection<String[]> entries = new ArrayList<>(properties.size());
        for (String name : properties.stringPropertyNames()) {
            entries.add(new String[]{name, properties.getProperty(name)});
        }
        return entries;
    }

    public static Map<String, String> propertiesToMap(Properties properties) {
        Map<String, String> map = new HashMap<>(properties.size());
        for (String name : properties.stringPropertyNames()) {
            map.put(name, properties.getProperty(name));
        }
        return map;
    }

    public static Map<String, Object> toHashMap(String[] keys, Object[] values) {
        Map<String, Object> map = new HashMap<>(keys.length);
        // values must be at least as long as keys; extra values are ignored, and a duplicate key
        // keeps its last value.
        for (int i = 0; i < keys.length; i++) {
            map.put(keys[i], values[i]);
        }
        return map;
    }

    private CollectionUtils() {
    }
}
