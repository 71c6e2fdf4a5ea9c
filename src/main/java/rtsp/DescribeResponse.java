package rtsp;

import androidx.media3.exoplayer.rtsp.e_2;

public final class DescribeResponse {
    public final e_2 headers;
    public final int status;
    public final SessionDescription description;

    public DescribeResponse(e_2 headers, int status, SessionDescription description) {
        this.headers = headers;
        this.status = status;
        this.description = description;
    }
}
