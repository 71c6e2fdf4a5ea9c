package audio;

/** Where decoded audio goes. */
public interface AudioOutput {
    interface Listener {
    }

    /**
     * Has no fields, so listeners can tell instances apart only by reference.
     */
    final class Config {
    }
}
