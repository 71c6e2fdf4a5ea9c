// Stand-in for the outside table-invalidation tracker, which can't be had here; written from its callers.
package androidx.room;

import androidx.arch.core.internal.SafeIterableMap;

import java.util.HashSet;
import java.util.Set;

/** Tells observers of tables which of their tables changed; j maps each observer to its wrapper. */
public class c_2 {
    public final SafeIterableMap<c_3, d_2> j = new SafeIterableMap<>();

    /** Observes some tables. */
    public abstract static class c_3 {
        final String[] a;

        protected c_3(String... tables) {
            a = tables;
        }

        public abstract void b(Set<String> tables);
    }

    public static final class d_2 {
        private final c_3 a;

        public d_2(c_3 observer) {
            a = observer;
        }

        /** Tells the observer which of its tables are among the given ones, when any. */
        public void b(String[] tables) {
            Set<String> changed = new HashSet<>();
            for (String table : tables) for (String own : a.a) if (own.equalsIgnoreCase(table)) changed.add(own);
            if (!changed.isEmpty()) a.b(changed);
        }
    }
}
