// Stand-in for the outside RTSP media source's error types, which can't be had here.
package androidx.media3.exoplayer.rtsp;

import java.io.IOException;

public final class RtspMediaSource {
    /** An RTSP playback failure. */
    public static class c_2 extends IOException {
        public c_2(String message) {
            super(message);
        }

        public c_2(Throwable cause) {
            super(cause);
        }

        public c_2(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** The server does not support UDP transport. */
    public static final class d_2 extends c_2 {
        public d_2(String message) {
            super(message);
        }
    }
}
