// Stand-in for the outside RTSP client, which can't be had here; written from its callers.
package androidx.media3.exoplayer.rtsp;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import collect.ArrayFixedMap;
import collect.FixedList;

import core.Platform;

import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rtsp.DescribeResponse;
import rtsp.PlayResponse;
import rtsp.RtspRequest;

/** An RTSP client: state is -1 before any SETUP, 0 while setting up, 1 ready, 2 playing. */
public final class RtspClient {
    public final RtspMediaPeriod.InternalListener listener;
    public final String userAgent;
    /** Requests waiting for replies, by CSeq. */
    public final Map<Integer, RtspRequest> requests = new HashMap<>();
    public final MessageSender sender = new MessageSender(this);
    public Uri uri;
    public final RtspMessageChannel channel;
    public String userInfo;
    public String sessionId;
    public long timeoutMs = 60000;
    public Runnable keepAlive;
    public RtspMessageUtil.AuthInfo authInfo;
    public int state = -1;
    public boolean authRetried;
    /** Track uris waiting for SETUP. */
    public final ArrayDeque<Uri> tracks = new ArrayDeque<>();
    private int interleave;

    public RtspClient(RtspMediaPeriod.InternalListener listener, String userAgent, Uri uri, OutputStream out) {
        this.listener = listener;
        this.userAgent = userAgent;
        this.uri = RtspMessageUtil.removeUserInfo(uri);
        this.userInfo = RtspMessageUtil.userInfo(uri);
        this.channel = new RtspMessageChannel(out);
    }

    public static void reportError(RtspClient client, Throwable error) {
        client.listener.onSessionError(error.getMessage(), error);
    }

    public static void logMessage(RtspClient client, List<String> lines) {
        // Logs every message at debug level, whereas the media3 client logs only when debug
        // logging is turned on.
        Log.d("RtspClient", String.join("\n", lines));
    }

    /** Sets up the next track over TCP, or plays when none is left. */
    public void continueSetup() {
        // This stub always asks for TCP interleaved transport and sends PLAY itself once no track
        // is left. The media3 client instead takes the transport from each track and signals the
        // end of setup through its playback listener.
        Uri track = tracks.poll();
        if (track == null) {
            sender.send(sender.buildRequest(6, sessionId, ArrayFixedMap.EMPTY, uri));
            return;
        }
        state = 0;
        sender.send(sender.buildRequest(10, sessionId, Collections.singletonMap("Transport", "RTP/AVP/TCP;unicast;interleaved=" + interleave++ + "-" + interleave++), track));
    }

    /** Handles replies. */
    public static final class MessageListener {
        public final RtspClient outer;

        public MessageListener(RtspClient client) {
            outer = client;
        }

        public void onDescribeResponse(DescribeResponse response) {
            for (Map<String, String> media : response.description.media) {
                Uri uri = Uri.parse(media.get("control"));
                outer.tracks.add(uri.isAbsolute() ? uri : outer.uri.buildUpon().appendEncodedPath(media.get("control")).build());
            }
            outer.continueSetup();
        }

        public void onPauseResponse() {
            outer.state = 1;
        }

        /** Playing: sends OPTIONS every half timeout to keep the session. */
        public void onPlayResponse(PlayResponse response) {
            RtspClient client = outer;
            client.state = 2;
            Handler handler = new Handler(Looper.myLooper());
            client.keepAlive = new Runnable() {
                @Override
                public void run() {
                    client.sender.send(client.sender.buildRequest(4, client.sessionId, ArrayFixedMap.EMPTY, client.uri));
                    handler.postDelayed(this, client.timeoutMs / 2);
                }
            };
            handler.postDelayed(client.keepAlive, client.timeoutMs / 2);
            client.listener.onPlay(response);
        }
    }

    /** Sends requests. */
    public static final class MessageSender {
        private static final List<String> OWN = Arrays.asList("CSeq", "User-Agent", "Session", "Authorization");
        public final RtspClient outer;
        public int nextCseq;
        private RtspRequest last;

        MessageSender(RtspClient client) {
            outer = client;
        }

        public RtspRequest buildRequest(int method, String sessionId, Map<String, String> headers, Uri uri) {
            RtspHeaders.Builder builder = new RtspHeaders.Builder(outer.userAgent, sessionId, nextCseq++);
            if (outer.authInfo != null && outer.userInfo != null) builder.add("Authorization", outer.authInfo.authorization(outer.userInfo, uri, method));
            headers.forEach(builder::add);
            return new RtspRequest(uri, method, new RtspHeaders(builder));
        }

        /** Sends the last request again with a new CSeq. */
        public void retryLastRequest() {
            Map<String, String> headers = new LinkedHashMap<>();
            for (String name : last.headers.map.keys()) if (!OWN.contains(name)) headers.put(name, last.headers.get(name));
            send(buildRequest(last.method, outer.sessionId, headers, last.uri));
        }

        public void send(RtspRequest request) {
            outer.requests.put(Integer.parseInt(request.headers.get("CSeq")), request);
            FixedList.Builder<String> lines = new FixedList.Builder<>();
            lines.add(Platform.formatInvariant("%s %s %s", RtspMessageUtil.methodName(request.method), request.uri, "RTSP/1.0"));
            for (String name : request.headers.map.keys()) {
                for (String value : request.headers.map.get(name)) lines.add(Platform.formatInvariant("%s: %s", name, value));
            }
            FixedList<String> message = lines.add("").add("").build();
            RtspClient.logMessage(outer, message);
            outer.channel.send(message);
            last = request;
        }
    }
}
