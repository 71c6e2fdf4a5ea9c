/*
 * Bundle fetches a playlist body over HTTP and stores it in playlist on success or the IOException
 * in error on failure.
 */
package hls;

import android.net.Uri;

import java.io.IOException;

import net.Http;

/** Keeps HLS playlists loaded. */
public final class PlaylistTracker {
    /** One playlist and its last load. */
    public static final class Bundle {
        public boolean loadPending;
        public String playlist;
        public IOException error;

        public void loadPlaylist(Uri uri) {
            try {
                playlist = Http.getString(uri.toString());
            } catch (IOException e) {
                // A failed load leaves the previous playlist and error values untouched except
                // error.
                error = e;
            }
        }
    }
}
