/*
 * Performs a blocking GET and returns the body decoded as UTF-8. Any status outside 200 to 299
 * throws IOException.
 */
package net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import prefs.Setting;

public final class Http {
    /** GETs url, resolved against the "server" setting when relative, and returns the body. */
    public static String getString(String url) throws IOException {
        // A relative url resolves against the "server" setting; an absolute url ignores that
        // setting.
        HttpURLConnection conn = (HttpURLConnection) URI.create(Setting.getString("server", "")).resolve(url).toURL().openConnection();
        try {
            int code = conn.getResponseCode();
            // Integer division groups the codes: 204 gives 2 and passes, while 301 gives 3 and -1
            // gives 0, and both throw.
            if (code / 100 != 2) throw new IOException("HTTP " + code);
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            // Disconnects even when the status check or the read throws.
            conn.disconnect();
        }
    }
}
