/*
 * Throws NullPointerException with a message that names the parameter or value when it is null,
 * and otherwise returns.
 */
package nullcheck;

public final class NullChecks {
    public static void requireParam(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void requireValue(Object value, String what) {
        if (value == null) throw new NullPointerException(what + " must not be null");
    }
}
