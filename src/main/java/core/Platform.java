/*
 * Formats with the US locale, so the output does not change with the device's locale.
 */
package core;

import java.util.Locale;

public final class Platform {
    public static String formatInvariant(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
