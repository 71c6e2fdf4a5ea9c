package inject;

/** A Supply that comes later. */
public interface Deferred {
    interface Handler {
        /**
         * Called with the Supply once it is ready.
         */
        void handle(Supply supply);
    }
}
