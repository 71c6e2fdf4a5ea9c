/*
 * Reports a stream's duration and whether seeking works; Unseekable returns its given duration and
 * always answers false.
 */
package extract;

/** The seek points of a stream. */
public interface SeekTable {
    long durationUs();

    boolean isSeekable();

    final class Unseekable implements SeekTable {
        private final long durationUs;

        public Unseekable(long durationUs) {
            this.durationUs = durationUs;
        }

        @Override
        public long durationUs() {
            return durationUs;
        }

        @Override
        public boolean isSeekable() {
            return false;
        }
    }
}
