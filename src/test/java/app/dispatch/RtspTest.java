/*
 * Robolectric tests of the RTSP client's reply handling. r may first send a request with a numeric
 * method, then feeds a reply, split into lines, to kind 8 of DispatchTask with a MessageListener,
 * and returns whatever the client wrote in response. The cases walk through OPTIONS, DESCRIBE,
 * SETUP, PLAY, keep-alive and PAUSE, then errors, authentication, redirects and a request coming
 * from the server. They check the client's state, session fields, CSeq bookkeeping and the
 * listener's recorded error or play response.
 */
package app.dispatch;

import static android.os.Looper.getMainLooper;
import static java.util.Collections.singletonMap;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.rtsp.RtspClient;
import androidx.media3.exoplayer.rtsp.RtspMediaPeriod;
import collect.ArrayFixedMap;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rtsp.PlayResponse;
import rtsp.TimeRange;

@RunWith(RobolectricTestRunner.class)
public class RtspTest {
    /**
     * R is the status-line prefix; U is a 401 reply that still needs its CSeq value.
     */
    static final String R = "RTSP/1.0 ", OK = R + "200 OK\n", U = R + "401 Unauthorized\nCSeq: ";
    final RtspMediaPeriod.InternalListener l = new RtspMediaPeriod.InternalListener();
    final ByteArrayOutputStream o = new ByteArrayOutputStream();
    final RtspClient c = new RtspClient(l, "agent", Uri.parse("rtsp://user:pw@host/stream"), o);

    // sends m (if any), handles s, returns output
    String r(int m, String s) {
        if (m > 0) c.sender.send(c.sender.buildRequest(m, c.sessionId, ArrayFixedMap.EMPTY, c.uri));
        // Reset after sending, so only output caused by handling the reply is returned.
        o.reset();
        new DispatchTask(new RtspClient.MessageListener(c), Arrays.asList(s.split("\n", -1)), 8).run();
        return o.toString();
    }

    @Test
    public void options() {
        // Each round uses two CSeqs, one for OPTIONS and one for the DESCRIBE that follows, so the
        // replies answer 0, 2 and 4. A Public list without DESCRIBE must send nothing and report
        // an error.
        assertTrue(r(4, OK + "CSeq: 0\nPublic: OPTIONS, DESCRIBE\n").startsWith("DESCRIBE rtsp://host/stream RTSP/1.0\r\n"));
        assertTrue(r(4, OK + "CSeq: 2\n").startsWith("DESCRIBE "));
        assertEquals("", r(4, OK + "CSeq: 4\nPublic: OPTIONS, SETUP\n"));
        assertEquals("DESCRIBE not supported.", l.error.getMessage());
    }

    @Test
    public void session() {
        String sdp = "v=0\nm=video 0 RTP/AVP 96\na=control:trackID=1\nm=audio 0 RTP/AVP 97\na=control:trackID=2";
        // Each SDP media section becomes a track, with its relative control trackID=n appended to
        // the base uri, and SETUP is sent for one track at a time.
        assertTrue(r(2, OK + "CSeq: 0\n\n" + sdp).startsWith("SETUP rtsp://host/stream/trackID=1 "));
        // timeout=30 in the Session header is in seconds and must be stored as 30000 ms.
        assertTrue(r(0, OK + "CSeq: 1\nSession: abc;timeout=30\nTransport: t\n").startsWith("SETUP rtsp://host/stream/trackID=2 "));
        assertEquals("abc", c.sessionId);
        assertEquals(30000, c.timeoutMs);
        assertTrue(r(0, OK + "CSeq: 2\nSession: abc\nTransport: t\n").startsWith("PLAY rtsp://host/stream "));
        assertEquals(1, c.state);
        // npt=1.5-10 must become 1500 to 10000 ms, and the relative RTP-Info url must resolve
        // against the base uri.
        r(0, OK + "CSeq: 3\nRange: npt=1.5-10\nRTP-Info: url=rtsp://host/stream/trackID=1;seq=5,url=trackID=2;seq=6\n");
        PlayResponse p = l.play;
        assertEquals(2, c.state);
        assertEquals(1500, p.range.startMs);
        assertEquals(10000, p.range.endMs);
        assertEquals("rtsp://host/stream/trackID=2", p.rtpInfos.get(1).uri.toString());
        // After half of the 30000 ms timeout, the keep-alive must have written an OPTIONS request.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(c.timeoutMs / 2));
        assertTrue(o.toString().startsWith("OPTIONS rtsp://host/stream "));
        assertEquals("", r(0, OK + "CSeq: 4\n"));
        // An RTP-Info entry with no url must be dropped. A PLAY reply with no Range must get
        // TimeRange.DEFAULT.
        r(6, OK + "CSeq: 5\nRTP-Info: seq=1\n");
        assertTrue(l.play.rtpInfos.isEmpty());
        l.play = null;
        r(6, OK + "CSeq: 6\n");
        assertTrue(l.play.rtpInfos.isEmpty() && l.play.range == TimeRange.DEFAULT);
        r(5, OK + "CSeq: 7\n");
        assertEquals(1, c.state);
        // A SETUP reply with a Session header but no Transport header must fail.
        r(10, OK + "CSeq: 8\nSession: abc\n");
        assertTrue(l.error.getMessage().contains("Missing mandatory session or transport header"));
    }

    @Test
    public void authAndRedirect() {
        // A 401 with no WWW-Authenticate header sends nothing and reports an error.
        assertEquals("", r(2, U + "0\n"));
        assertTrue(l.error.getMessage().contains("Missing WWW-Authenticate header"));
        // With Digest and Basic both offered, the retried DESCRIBE must carry a Digest
        // Authorization for user.
        String out = r(2, U + "1\nWWW-Authenticate: Digest realm=\"r\", nonce=\"n\"\nWWW-Authenticate: Basic realm=\"r\"\n");
        assertTrue(out.startsWith("DESCRIBE rtsp://host/stream ") && out.contains("Authorization: Digest username=\"user\""));
        // A second 401 is not retried; the error names the method and the status.
        assertEquals("", r(0, U + "2\nWWW-Authenticate: Basic realm=\"r\"\n"));
        assertEquals("DESCRIBE 401", l.error.getMessage());
        // The redirect must reset state 2 to 0 even when it fails for lack of a Location header.
        c.state = 2;
        r(2, R + "301 Moved\nCSeq: 3\n");
        assertEquals("Redirection without new location.", l.error.getMessage());
        assertEquals(0, c.state);
        // With a Location header, DESCRIBE must go to the new uri without an Authorization header.
        out = r(2, R + "302 Found\nCSeq: 4\nLocation: rtsp://other/live\n");
        assertTrue(out.startsWith("DESCRIBE rtsp://other/live ") && !out.contains("Authorization"));
    }

    @Test
    public void errorsAndRequests() {
        // SETUP over UDP answered with 461 must carry RtspUdpUnsupportedTransportException as its
        // cause.
        c.sender.send(c.sender.buildRequest(10, null, singletonMap("Transport", "RTP/AVP;unicast"), c.uri));
        r(0, R + "461 Unsupported Transport\nCSeq: 0\n");
        assertEquals("SETUP 461", l.error.getMessage());
        assertTrue(l.error.getCause() instanceof RtspMediaSource.RtspUdpUnsupportedTransportException);
        // The TCP SETUP from continueSetup, answered with 461, must instead get a plain
        // RtspPlaybackException.
        c.tracks.add(c.uri);
        c.continueSetup();
        r(0, R + "461 Unsupported Transport\nCSeq: 1\n");
        assertEquals(RtspMediaSource.RtspPlaybackException.class, l.error.getCause().getClass());
        r(2, R + "404 Not Found\nCSeq: 2\n");
        assertEquals("DESCRIBE 404", l.error.getMessage());
        // CSeqs 0 to 3 went to the two SETUPs, DESCRIBE and OPTIONS. A reply with CSeq 9 matches
        // none of them, so nothing is sent and request 3 stays pending.
        assertEquals("", r(4, OK + "CSeq: 9\n"));
        assertTrue(c.requests.containsKey(3));
        // A request from the server must be answered 405, echoing its CSeq 7, and the client's
        // counter must move on to 8.
        assertEquals(R + "405 Method Not Allowed\r\nUser-Agent: agent\r\nCSeq: 7\r\n\r\n",
                r(0, "GET_PARAMETER rtsp://host/stream RTSP/1.0\nCSeq: 7\n"));
        assertEquals(8, c.sender.nextCseq);
    }
}
