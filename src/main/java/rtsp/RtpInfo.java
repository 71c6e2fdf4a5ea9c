/*
 * Turns an RTP-Info header value into a read-only list with one RtpInfo for each comma-separated
 * entry, kept in header order.
 */
package rtsp;

import android.net.Uri;

import collect.FixedList;

import media.MediaParseException;

/** One track's entry of an RTP-Info header. */
public final class RtpInfo {
    public Uri uri;
    /**
     * -1 means the entry had no seq or rtptime.
     */
    public int sequenceNumber = -1;
    public long rtpTimestamp = -1;

    /** Parses "url=...;seq=...;rtptime=..." entries; relative urls resolve against base. */
    public static FixedList<RtpInfo> parseList(String text, Uri base) throws MediaParseException {
        FixedList.Builder<RtpInfo> infos = new FixedList.Builder<>();
        for (String entry : text.split(",")) {
            RtpInfo info = new RtpInfo();
            try {
                for (String param : entry.trim().split(";")) {
                    // The limit of 2 keeps any further '=' inside the value. A url, seq or rtptime
                    // key with no '=' has no pair[1], so reading it throws and the entry counts as
                    // malformed.
                    String[] pair = param.split("=", 2);
                    if (pair[0].equals("url")) {
                        Uri uri = Uri.parse(pair[1]);
                        info.uri = uri.isAbsolute() ? uri : base.buildUpon().appendEncodedPath(pair[1]).build();
                    } else if (pair[0].equals("seq")) {
                        info.sequenceNumber = Integer.parseInt(pair[1]);
                    } else if (pair[0].equals("rtptime")) {
                        info.rtpTimestamp = Long.parseLong(pair[1]);
                    }
                }
            } catch (RuntimeException e) {
                // Bad numbers and missing values become a MediaParseException whose message is the
                // entry text.
                throw MediaParseException.malformed(entry, e);
            }
            // Every entry must have a url; keys other than url, seq and rtptime are ignored.
            if (info.uri == null) throw MediaParseException.malformed("RTP-Info entry without url: " + entry, null);
            infos.add(info);
        }
        return infos.build();
    }
}
