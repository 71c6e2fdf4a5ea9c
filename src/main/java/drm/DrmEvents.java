/*
 * Listener for DRM events tagged with a window index and a period; Dispatcher only carries those
 * two values.
 */
package drm;

import media.PeriodId;

/** Hears DRM events for a period. */
public interface DrmEvents {
    void onEvent(int windowIndex, PeriodId periodId);

    final class Dispatcher {
        public final int windowIndex;
        public final PeriodId periodId;

        public Dispatcher(int windowIndex, PeriodId periodId) {
            this.windowIndex = windowIndex;
            this.periodId = periodId;
        }
    }
}
