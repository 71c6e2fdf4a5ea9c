// Stand-in for the outside client that shares table invalidations between instances, which can't be had here.
package androidx.room;

public class MultiInstanceInvalidationClient {
    public final InvalidationTracker invalidationTracker = new InvalidationTracker();

    /** The client's own observer, which the tracker does not notify of changes it was sent. */
    public abstract static class RemoteObserver extends InvalidationTracker.Observer {
        protected RemoteObserver(String... tables) {
            super(tables);
        }
    }
}
