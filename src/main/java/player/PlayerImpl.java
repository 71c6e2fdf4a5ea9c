/*
 * Holds the current PlaybackState, which starts with an empty timeline and a non-ad period with a
 * null uid at position 0. updateState replaces the state and then tells the listener.
 * periodToWindowPosition converts positions using the timeline's offsets.
 */
package player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import media.MediaTimeline;
import media.PeriodId;

/** The application side of the player: its state and what it tells its listener. */
public class PlayerImpl {
    public final Listener listener;
    public final List<MediaHolder> mediaHolders = new ArrayList<>();
    /**
     * adGroupIndex -1 makes the starting period not an ad.
     */
    public PlaybackState state = new PlaybackState(new MediaTimeline(Collections.emptyMap()), new PeriodId(null, -1), 0, 0);
    public int pendingAcks;
    public boolean hasDiscontinuity;
    public int discontinuityReason;
    public int playWhenReadyReason;
    public int maskingWindowIndex = -1;
    public long maskingPositionMs;

    public PlayerImpl(Listener listener) {
        this.listener = listener;
    }

    /** positionUs in the period, as a position in its window. */
    public long periodToWindowPosition(MediaTimeline timeline, PeriodId periodId, long positionUs) {
        // Adds the period's offset in its window: an offset of 5000 and a positionUs of 200 give
        // 5200. If the uid is missing from the timeline, unboxing the null throws
        // NullPointerException.
        return positionUs + timeline.positionInWindowUs(periodId.uid);
    }

    public void updateState(PlaybackState state, int timelineChangeReason, int playWhenReadyReason, boolean discontinuity, int discontinuityReason, long positionUs, int oldMaskingIndex, boolean repeat) {
        this.state = state;
        // The state is stored before the listener runs, so listener code that reads state sees the
        // new value.
        listener.onStateChanged(state);
        // Reported after the state change, and only when discontinuity is true.
        if (discontinuity) listener.onDiscontinuity(discontinuityReason, positionUs);
    }

    public static final class MediaHolder {
        public MediaTimeline timeline;
    }

    public interface Listener {
        void onStateChanged(PlaybackState state);

        void onDiscontinuity(int reason, long positionUs);
    }
}
