// Stand-in for the outside RTSP headers class, which can't be had here; written from its callers.
package androidx.media3.exoplayer.rtsp;

import collect.FixedList;
import collect.FixedMultimap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** RTSP headers by canonical name. */
public final class RtspHeaders {
    /**
     * Only these names get canonical case here; media3 also knows more, such as Content-Type and
     * Content-Length.
     */
    private static final List<String> KNOWN = Arrays.asList("Authorization", "CSeq", "Location", "Public", "Range", "RTP-Info", "Session",
            "Transport", "User-Agent", "WWW-Authenticate");
    public final FixedMultimap<String, String> map;

    public RtspHeaders(Builder builder) {
        map = new FixedMultimap<>(builder.map);
    }

    /** The first value of the header, or null. */
    public String get(String name) {
        FixedList<String> values = map.get(canonicalName(name));
        return values.isEmpty() ? null : values.get(0);
    }

    /** The canonical name of a known header, whatever its case. */
    public static String canonicalName(String name) {
        for (String known : KNOWN) if (known.equalsIgnoreCase(name)) return known;
        return name;
    }

    public static final class Builder {
        final Map<String, List<String>> map = new LinkedHashMap<>();

        public Builder() {
        }

        public Builder(String userAgent, String sessionId, int cseq) {
            add("User-Agent", userAgent);
            add("CSeq", String.valueOf(cseq));
            if (sessionId != null) add("Session", sessionId);
        }

        public Builder add(String name, String value) {
            map.computeIfAbsent(canonicalName(name), key -> new ArrayList<>()).add(value);
            return this;
        }

        /** Reads "Name: value" lines. */
        public Builder addAll(List<String> lines) {
            for (String line : lines) add(line.substring(0, line.indexOf(':')), line.substring(line.indexOf(':') + 1).trim());
            return this;
        }
    }
}
