/*
 * Holds one shared, empty, unmodifiable map from String to String.
 */
package collect;

import java.util.Collections;
import java.util.Map;

public final class ArrayFixedMap {
    public static final Map<String, String> EMPTY = Collections.emptyMap();
}
