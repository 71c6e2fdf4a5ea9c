package rtsp;

import android.net.Uri;

import androidx.media3.exoplayer.rtsp.RtspHeaders;

/** An RTSP request: its method code, uri and headers. */
public final class RtspRequest {
    public final Uri uri;
    public final int method;
    public final RtspHeaders headers;

    /**
     * Stores uri, method code and headers as given, unchecked.
     */
    public RtspRequest(Uri uri, int method, RtspHeaders headers) {
        this.uri = uri;
        this.method = method;
        this.headers = headers;
    }
}
