/*
 * acquireSession ignores the looper, the events and the placeholder flag and returns a new Session
 * that wraps the format. A Reference ties a dispatcher to its manager and holds an optional
 * session and a released flag.
 */
package drm;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import media.TrackFormat;

/** Opens DRM sessions for formats; no DRM device is driven. */
public class DrmManager {
    public int prepareCount;
    public Looper playbackLooper;
    public final List<Reference> preacquired = new ArrayList<>();

    public Session acquireSession(Looper looper, DrmEvents.Dispatcher events, TrackFormat format, boolean placeholder) {
        return new Session(format);
    }

    public static final class Session {
        public final TrackFormat format;

        Session(TrackFormat format) {
            this.format = format;
        }
    }

    /** A session acquired ahead of playback. */
    public class Reference {
        /**
         * Gives holders of a Reference access to the manager it was created from.
         */
        public final DrmManager outer = DrmManager.this;
        public final DrmEvents.Dispatcher events;
        public boolean released;
        public Session session;

        public Reference(DrmEvents.Dispatcher events) {
            this.events = events;
        }
    }
}
