/*
 * Parses an npt range into milliseconds, cutting off fractions. DEFAULT and an open-ended range
 * both use the same end value.
 */
package rtsp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import media.MediaParseException;

/** An npt range in milliseconds; the end is unset when open. */
public final class TimeRange {
    public static final TimeRange DEFAULT = new TimeRange(0, -9223372036854775807L);
    /**
     * The start is a decimal or "now", and the end after the dash is optional; matches requires
     * the whole text to fit.
     */
    private static final Pattern NPT = Pattern.compile("npt=([.\\d]+|now)-([.\\d]+)?");
    public final long startMs;
    public final long endMs;

    private TimeRange(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }

    public static TimeRange parse(String text) throws MediaParseException {
        Matcher matcher = NPT.matcher(text);
        if (!matcher.matches()) throw MediaParseException.malformed(text, null);
        try {
            // "now" becomes 0, and "1.5" becomes 1500.
            long start = matcher.group(1).equals("now") ? 0 : (long) (Double.parseDouble(matcher.group(1)) * 1000);
            // npt=10-25.25 gives 10000 to 25250, while npt=0- keeps the unset end value.
            long end = matcher.group(2) == null ? -9223372036854775807L : (long) (Double.parseDouble(matcher.group(2)) * 1000);
            return new TimeRange(start, end);
        } catch (NumberFormatException e) {
            throw MediaParseException.malformed(text, e);
        }
    }
}
