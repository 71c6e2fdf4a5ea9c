// Stand-in for the outside RTSP media period, which can't be had here; keeps what its client tells it.
package androidx.media3.exoplayer.rtsp;

import rtsp.PlayResponse;

public final class RtspMediaPeriod {
    /** Hears the RTSP client. */
    public static class InternalListener {
        public RtspMediaSource.RtspPlaybackException error;
        public PlayResponse play;

        public void onSessionError(String message, Throwable cause) {
            error = cause == null ? new RtspMediaSource.RtspPlaybackException(message) : new RtspMediaSource.RtspPlaybackException(message, cause);
        }

        public void onPlay(PlayResponse response) {
            play = response;
        }
    }
}
