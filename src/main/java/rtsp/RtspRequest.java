package rtsp;

import android.net.Uri;

import androidx.media3.exoplayer.rtsp.e_2;

/** An RTSP request: its method code, uri and headers. */
public final class RtspRequest {
    public final Uri uri;
    public final int method;
    public final e_2 headers;

    public RtspRequest(Uri uri, int method, e_2 headers) {
        this.uri = uri;
        this.method = method;
        this.headers = headers;
    }
}
