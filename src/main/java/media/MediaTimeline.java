package media;

import java.util.Map;

/** The positions of periods in their window, by period uid. */
public class MediaTimeline {
    public final Map<Object, Long> positions;

    public MediaTimeline(Map<Object, Long> positions) {
        this.positions = positions;
    }

    public boolean isEmpty() {
        return positions.isEmpty();
    }

    public long positionInWindowUs(Object uid) {
        // Unboxing throws NullPointerException when uid has no position.
        return positions.get(uid);
    }
}
