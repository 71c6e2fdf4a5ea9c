/*
 * Holds an RTSP reply's headers, status and session description, all set once when constructed.
 */
package rtsp;

import androidx.media3.exoplayer.rtsp.RtspHeaders;

public final class DescribeResponse {
    public final RtspHeaders headers;
    public final int status;
    public final SessionDescription description;

    public DescribeResponse(RtspHeaders headers, int status, SessionDescription description) {
        this.headers = headers;
        this.status = status;
        this.description = description;
    }
}
