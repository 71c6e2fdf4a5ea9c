/*
 * IOException for media that cannot be parsed; only the malformed factory creates one, with a
 * message and an optional cause.
 */
package media;

import java.io.IOException;

/** Media data that could not be parsed. */
public class MediaParseException extends IOException {
    private MediaParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public static MediaParseException malformed(String message, Throwable cause) {
        return new MediaParseException(message, cause);
    }
}
