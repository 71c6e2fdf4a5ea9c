package source;

import extract.SeekTable;

import java.util.Map;

/** A period read from one progressive stream. */
public class ProgressivePeriod {
    public final Listener listener;
    public Map<String, String> icyHeaders;
    public SeekTable seekTable;
    /**
     * Long.MIN_VALUE + 1 marks an unknown duration, the same marker ProgressiveSource ignores.
     */
    public long durationUs = -9223372036854775807L;
    public boolean lengthKnown;
    public boolean live;
    public int dataType;
    public boolean prepared;

    public ProgressivePeriod(Listener listener) {
        this.listener = listener;
    }

    /** Prepared once a seek table is known. */
    public void maybeFinishPrepare() {
        // A null seek table leaves prepared as it was; nothing here resets it to false.
        if (seekTable != null) prepared = true;
    }

    public interface Listener {
    }
}
