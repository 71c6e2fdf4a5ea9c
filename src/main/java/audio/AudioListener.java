package audio;

import android.os.Handler;

import player.DecoderStats;

/** Hears the audio renderer's events. */
public interface AudioListener {
    void onDisabled(DecoderStats stats);

    void onSinkError(Exception error);

    void onOutputInitialized(AudioOutput.Config config);

    /** Hands events to a listener on its handler. */
    final class Dispatcher {
        public final Handler handler;
        public final AudioListener listener;

        /**
         * Only holds the pair; a caller must post to handler for the listener to run on its
         * thread.
         */
        public Dispatcher(Handler handler, AudioListener listener) {
            this.handler = handler;
            this.listener = listener;
        }
    }
}
