/*
 * Holds EMPTY, a Supply whose get always returns null.
 */
package provide;

import inject.Supply;

public final class Providers {
    /** Supplies nothing. */
    public static final Supply EMPTY = () -> null;
}
