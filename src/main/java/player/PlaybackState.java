/*
 * Immutable record of the timeline, the current period and two positions; a change means building
 * a new instance rather than editing this one.
 */
package player;

import media.MediaTimeline;
import media.PeriodId;

/** Where playback stands. */
public final class PlaybackState {
    public final MediaTimeline timeline;
    public final PeriodId periodId;
    public final long startPositionUs;
    public final long positionUs;

    public PlaybackState(MediaTimeline timeline, PeriodId periodId, long startPositionUs, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.startPositionUs = startPositionUs;
        this.positionUs = positionUs;
    }
}
