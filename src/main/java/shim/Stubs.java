package shim;

public final class Stubs {
    /** Takes a value and does nothing with it. */
    public static void consume(Object value) {
    }
}
