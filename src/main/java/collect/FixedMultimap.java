/*
 * Copies a map of value lists into read-only lists, keeping the source's iteration order. get on
 * an absent key returns the shared empty list rather than null.
 */
package collect;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An unmodifiable map of keys, in order, to lists of values. */
public final class FixedMultimap<K, V> {
    private final Map<K, FixedList<V>> map = new LinkedHashMap<>();

    public FixedMultimap(Map<K, List<V>> source) {
        source.forEach((key, values) -> map.put(key, FixedList.copyOf(values)));
    }

    public FixedList<K> keys() {
        return FixedList.copyOf(map.keySet());
    }

    @SuppressWarnings("unchecked")
    public FixedList<V> get(K key) {
        return map.getOrDefault(key, ArrayFixedList.EMPTY);
    }
}
