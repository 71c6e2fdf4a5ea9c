// Stand-in for the outside table-invalidation tracker, which can't be had here; written from its callers.
package androidx.room;

import androidx.arch.core.internal.SafeIterableMap;

import java.util.HashSet;
import java.util.Set;

/** Tells observers of tables which of their tables changed. */
public class InvalidationTracker {
    public final SafeIterableMap<Observer, ObserverWrapper> observerMap = new SafeIterableMap<>();

    /** Observes some tables. */
    public abstract static class Observer {
        final String[] tables;

        protected Observer(String... tables) {
            this.tables = tables;
        }

        public abstract void onInvalidated(Set<String> tables);
    }

    public static final class ObserverWrapper {
        private final Observer observer;

        public ObserverWrapper(Observer observer) {
            this.observer = observer;
        }

        /** Tells the observer which of its tables are among the given ones, when any. */
        public void notifyByTableNames(String[] tables) {
            Set<String> changed = new HashSet<>();
            for (String table : tables) for (String own : observer.tables) if (own.equalsIgnoreCase(table)) changed.add(own);
            if (!changed.isEmpty()) observer.onInvalidated(changed);
        }
    }
}
