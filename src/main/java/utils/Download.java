package utils;

/** A file download that reports to its callback. */
public class Download {
    /**
     * Set once at construction and never replaced.
     */
    public final Callback callback;

    public Download(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
    }
}
