/*
 * Callbacks for video codec errors, renderer disablement with decoder stats, and size changes; its
 * Dispatcher only holds one listener.
 */
package video;

import media.VideoDimensions;

import player.DecoderStats;

/** Hears the video renderer's events. */
public interface VideoListener {
    void onCodecError(Exception error);

    void onDisabled(DecoderStats stats);

    void onSizeChanged(VideoDimensions dimensions);

    final class Dispatcher {
        public final VideoListener listener;

        public Dispatcher(VideoListener listener) {
            this.listener = listener;
        }
    }
}
