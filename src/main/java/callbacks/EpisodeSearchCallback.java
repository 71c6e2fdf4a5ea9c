package callbacks;

import com.fongmi.android.tv.ui.activity.VideoActivity;

/** Hands episode search results to the video screen. */
public class EpisodeSearchCallback {
    public final VideoActivity activity;

    /**
     * Keeps the activity reference for as long as the callback lives.
     */
    public EpisodeSearchCallback(VideoActivity activity) {
        this.activity = activity;
    }
}
