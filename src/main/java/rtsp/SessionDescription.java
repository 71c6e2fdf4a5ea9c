/*
 * Parses SDP text line by line into session-level attributes and one attribute map for each media
 * section.
 */
package rtsp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import media.MediaParseException;

/** An SDP: the session's attributes and each media section's. */
public final class SessionDescription {
    public final Map<String, String> attributes = new HashMap<>();
    public final List<Map<String, String>> media = new ArrayList<>();

    public static SessionDescription parse(String sdp) throws MediaParseException {
        SessionDescription description = new SessionDescription();
        Map<String, String> attributes = description.attributes;
        for (String line : sdp.split("\r?\n")) {
            // Every line needs a type letter followed by '='. split drops trailing empty strings,
            // so a final newline is accepted, but an empty sdp yields one empty line and throws.
            if (line.length() < 2 || line.charAt(1) != '=') throw MediaParseException.malformed("Malformed SDP line: " + line, null);
            // An m= line starts a new map, so the a= lines after it belong to that media section.
            if (line.charAt(0) == 'm') description.media.add(attributes = new HashMap<>());
            if (line.charAt(0) != 'a') continue;
            String[] parts = line.substring(2).split(":", 2);
            // a=recvonly gives key recvonly with value ""; a=rtpmap:96 H264/90000 gives key rtpmap
            // with value 96 H264/90000; a repeated key keeps its last value.
            attributes.put(parts[0], parts.length > 1 ? parts[1] : "");
        }
        return description;
    }
}
