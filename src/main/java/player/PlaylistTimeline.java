package player;

import java.util.HashMap;
import java.util.Map;

import media.MediaTimeline;

/** The timelines of a playlist's items, answering for all of them. */
public final class PlaylistTimeline extends MediaTimeline {
    public final MediaTimeline[] timelines;

    public PlaylistTimeline(MediaTimeline... timelines) {
        super(new HashMap<>());
        this.timelines = timelines;
        // Merged into one map; a uid present in several timelines keeps the last one's position.
        for (MediaTimeline timeline : timelines) positions.putAll(timeline.positions);
    }
}
