package audio;

/** Renders audio and reports through its events. */
public class AudioRendererImpl {
    public final AudioListener.Dispatcher events;

    public AudioRendererImpl(AudioListener.Dispatcher events) {
        this.events = events;
    }

    /** Hears the renderer's output. */
    public class OutputListener implements AudioOutput.Listener {
        /**
         * Exposes the enclosing renderer so the listener can reach its events.
         */
        public final AudioRendererImpl outer = AudioRendererImpl.this;
    }
}
