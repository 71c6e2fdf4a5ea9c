package player;

/** The playback thread's side of the player. */
public final class PlayerInternal {
    /** A state change reported by the playback thread. */
    public static final class PlaybackUpdate {
        public final PlaybackState state;
        public int acks;
        public boolean hasDiscontinuity;
        public int discontinuityReason;
        public boolean hasPlayWhenReadyReason;
        public int playWhenReadyReason;

        /**
         * Only state and acks are set here; the other fields start false and zero.
         */
        public PlaybackUpdate(PlaybackState state, int acks) {
            this.state = state;
            this.acks = acks;
        }
    }
}
