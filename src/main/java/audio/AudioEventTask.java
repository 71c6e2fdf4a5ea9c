/*
 * Runnable that, when its kind is 1, passes the stored config to the dispatcher listener's
 * onOutputInitialized; any other kind does nothing.
 */
package audio;

/** Runnable whose kind 1 reports an initialized output. */
public final class AudioEventTask implements Runnable {
    private final AudioListener.Dispatcher events;
    private final AudioOutput.Config config;
    private final int kind;

    public AudioEventTask(AudioListener.Dispatcher events, AudioOutput.Config config, int kind) {
        this.events = events;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) events.listener.onOutputInitialized(config);
    }
}
