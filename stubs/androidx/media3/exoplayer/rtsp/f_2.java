// Stand-in for the outside RTSP media period, which can't be had here; keeps what its client tells it.
package androidx.media3.exoplayer.rtsp;

import rtsp.PlayResponse;

public final class f_2 {
    /** Hears the RTSP client. */
    public static class b_2 {
        public RtspMediaSource.c_2 error;
        public PlayResponse play;

        public void c(String message, Throwable cause) {
            error = cause == null ? new RtspMediaSource.c_2(message) : new RtspMediaSource.c_2(message, cause);
        }

        public void a(PlayResponse response) {
            play = response;
        }
    }
}
