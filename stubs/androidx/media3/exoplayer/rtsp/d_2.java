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

/** An RTSP client: J is -1 before any SETUP, 0 while setting up, 1 ready, 2 playing. */
public final class d_2 {
    public final f_2.b_2 f;
    public final String s;
    public final Map<Integer, RtspRequest> A = new HashMap<>();
    public final c_2 B = new c_2(this);
    public Uri C;
    public final g D;
    public String E;
    public String F;
    public long G = 60000;
    public Runnable H;
    public h.a_2 I;
    public int J = -1;
    public boolean L;
    /** Track uris waiting for SETUP. */
    public final ArrayDeque<Uri> t = new ArrayDeque<>();
    private int channel;

    public d_2(f_2.b_2 f, String s, Uri uri, OutputStream out) {
        this.f = f;
        this.s = s;
        this.C = h.i(uri);
        this.E = h.g(uri);
        this.D = new g(out);
    }

    public static void a(d_2 client, Throwable error) {
        client.f.c(error.getMessage(), error);
    }

    public static void b(d_2 client, List<String> lines) {
        Log.d("RtspClient", String.join("\n", lines));
    }

    /** Sets up the next track over TCP, or plays when none is left. */
    public void c() {
        Uri track = t.poll();
        if (track == null) {
            B.c(B.a(6, F, ArrayFixedMap.EMPTY, C));
            return;
        }
        J = 0;
        B.c(B.a(10, F, Collections.singletonMap("Transport", "RTP/AVP/TCP;unicast;interleaved=" + channel++ + "-" + channel++), track));
    }

    /** Handles replies. */
    public static final class b_2 {
        public final d_2 this$0;

        public b_2(d_2 client) {
            this$0 = client;
        }

        public void a(DescribeResponse response) {
            for (Map<String, String> media : response.description.media) {
                Uri uri = Uri.parse(media.get("control"));
                this$0.t.add(uri.isAbsolute() ? uri : this$0.C.buildUpon().appendEncodedPath(media.get("control")).build());
            }
            this$0.c();
        }

        public void b() {
            this$0.J = 1;
        }

        /** Playing: sends OPTIONS every half timeout to keep the session. */
        public void c(PlayResponse response) {
            d_2 client = this$0;
            client.J = 2;
            Handler handler = new Handler(Looper.myLooper());
            client.H = new Runnable() {
                @Override
                public void run() {
                    client.B.c(client.B.a(4, client.F, ArrayFixedMap.EMPTY, client.C));
                    handler.postDelayed(this, client.G / 2);
                }
            };
            handler.postDelayed(client.H, client.G / 2);
            client.f.a(response);
        }
    }

    /** Sends requests; a is the next CSeq. */
    public static final class c_2 {
        private static final List<String> OWN = Arrays.asList("CSeq", "User-Agent", "Session", "Authorization");
        public final d_2 this$0;
        public int a;
        private RtspRequest last;

        c_2(d_2 client) {
            this$0 = client;
        }

        public RtspRequest a(int method, String sessionId, Map<String, String> headers, Uri uri) {
            e_2.a_2 builder = new e_2.a_2(this$0.s, sessionId, a++);
            if (this$0.I != null && this$0.E != null) builder.add("Authorization", this$0.I.a(this$0.E, uri, method));
            headers.forEach(builder::add);
            return new RtspRequest(uri, method, new e_2(builder));
        }

        /** Sends the last request again with a new CSeq. */
        public void b() {
            Map<String, String> headers = new LinkedHashMap<>();
            for (String name : last.headers.a.keys()) if (!OWN.contains(name)) headers.put(name, last.headers.b(name));
            c(a(last.method, this$0.F, headers, last.uri));
        }

        public void c(RtspRequest request) {
            this$0.A.put(Integer.parseInt(request.headers.b("CSeq")), request);
            FixedList.Builder<String> lines = new FixedList.Builder<>();
            lines.add(Platform.formatInvariant("%s %s %s", h.j(request.method), request.uri, "RTSP/1.0"));
            for (String name : request.headers.a.keys()) {
                for (String value : request.headers.a.get(name)) lines.add(Platform.formatInvariant("%s: %s", name, value));
            }
            FixedList<String> message = lines.add("").add("").build();
            d_2.b(this$0, message);
            this$0.D.b(message);
            last = request;
        }
    }
}
