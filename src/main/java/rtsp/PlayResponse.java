/*
 * Holds a reply's status, its time range and the RTP-Info entries for each track, all set when
 * constructed.
 */
package rtsp;

import collect.FixedList;

public final class PlayResponse {
    public final int status;
    public final TimeRange range;
    public final FixedList<RtpInfo> rtpInfos;

    public PlayResponse(int status, TimeRange range, FixedList<RtpInfo> rtpInfos) {
        this.status = status;
        this.range = range;
        this.rtpInfos = rtpInfos;
    }
}
