// Stand-in for the outside RTSP message channel, which can't be had here; written from its callers.
package androidx.media3.exoplayer.rtsp;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Writes RTSP messages to the socket's stream. */
public final class RtspMessageChannel {
    private final OutputStream out;

    public RtspMessageChannel(OutputStream out) {
        this.out = out;
    }

    public void send(List<String> lines) {
        try {
            // Writes inline, unlike media3's own sender thread.
            out.write(String.join(RtspMessageUtil.CRLF, lines).getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
