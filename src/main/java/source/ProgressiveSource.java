package source;

/** A progressive stream's source: keeps what its period last told it. */
public class ProgressiveSource implements ProgressivePeriod.Listener {
    public long durationUs = -9223372036854775807L;
    public boolean seekable;
    public boolean live;

    public void onInfoRefreshed(long durationUs, boolean seekable, boolean live) {
        // An unknown duration keeps the last known one, while seekable and live always take the
        // new values.
        if (durationUs != -9223372036854775807L) this.durationUs = durationUs;
        this.seekable = seekable;
        this.live = live;
    }
}
