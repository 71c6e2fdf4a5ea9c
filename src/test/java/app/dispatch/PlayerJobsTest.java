/*
 * Robolectric tests that run DispatchTask kinds against player-side targets and check the effects
 * through a shared log. rec builds a dynamic proxy for any interface that appends each call's
 * arguments to log and returns null, so assertions compare the exact sequence of delivered
 * arguments. The tests cover playback updates with acknowledgement counting, progressive
 * seek-table handling and HLS playlist loading from a local server. They also cover DRM
 * preacquire, sphere surface replacement, case-insensitive Room table invalidation and listener
 * event dispatch.
 */
package app.dispatch;

import static android.os.Looper.getMainLooper;
import static java.util.List.of;

import android.graphics.*;
import androidx.room.*;
import audio.*;
import drm.*;
import java.util.*;
import media.*;
import org.junit.*;
import org.robolectric.*;
import player.*;
import player.PlayerImpl.*;
import player.PlayerInternal.*;
import source.*;
import sphere.*;
import video.*;

@org.junit.runner.RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest extends Assert {
    List<Object> log = new ArrayList<>();

    void go(Object t, Object p, int k) {
        new DispatchTask(t, p, k).run();
    }

    <T> T rec(Class<T> c) {
        return (T) java.lang.reflect.Proxy.newProxyInstance(c.getClassLoader(), new Class[] {c},
                (o, m, a) -> {
                    log.addAll(of(a));
                    return null;
                });
    }

    @Test
    public void playback() {
        var p = new PlayerImpl(rec(Listener.class));
        var hs = p.mediaHolders;
        hs.addAll(of(new MediaHolder(), new MediaHolder()));
        MediaTimeline a = p.state.timeline, b = new MediaTimeline(Map.of("b", 1000L));
        var s = new PlaybackState(new PlaylistTimeline(a, b), new PeriodId("b", -1), 5, 5);
        var u = new PlaybackUpdate(s, 1);
        u.hasDiscontinuity = true;
        // pendingAcks starts at 2 and this update carries one ack, so the listener must hear
        // nothing yet. The next update brings the count to zero, and the state is applied along
        // with the discontinuity reason 2 held from this first update.
        u.discontinuityReason = p.pendingAcks = 2;
        go(p, u, 1);
        assertEquals(of(), log);
        go(p, new PlaybackUpdate(s, 1), 1);
        // Each media holder is expected to get its own period's timeline from the playlist: a
        // first, then b.
        assertEquals(of(a, b), of(hs.get(0).timeline, hs.get(1).timeline));
        assertEquals(of(s, 2, 1005L), log);
        log.clear();
        // With no acks pending and no discontinuity kept, only the state reaches the listener.
        u.acks = 0;
        go(p, u, 1);
        assertEquals(of(s), log); // no-op seek
        p.maskingWindowIndex = 3;
        p.maskingPositionMs = 9;
        // A state with no period id must reset the masking window to -1 and the position to 0.
        go(p, new PlaybackUpdate(new PlaybackState(a, null, 0, 0), 0), 1);
        assertEquals(-1, p.maskingWindowIndex);
        assertEquals(0, p.maskingPositionMs);
        hs.remove(0);
        // One holder left for a two-period timeline must fail with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> go(p, u, 1));
    }

    /**
     * Wires a period to a fresh source and dispatches kind 9 with a seekable table of duration us.
     * It returns the source duration, wrapped seekability, live flag and data type as one string.
     */
    String seek(boolean k, long d, Map icy, long us) {
        var s = new ProgressiveSource();
        var p = new ProgressivePeriod(s);
        p.lengthKnown = k;
        p.durationUs = d;
        p.icyHeaders = icy;
        go(p, new extract.SeekTable() {
            public long durationUs() { return us; } public boolean isSeekable() { return true; } }, 9);
        assertTrue(p.prepared);
        return s.durationUs + " " + p.seekTable.isSeekable() + " " + s.live + " " + p.dataType;
    }

    @Test
    public void seekTable() {
        long u = Long.MIN_VALUE + 1;
        // u is Long.MIN_VALUE + 1, the unset duration both ProgressivePeriod and ProgressiveSource
        // start with. With unknown length and no ICY headers the table's 5 is used. Any ICY map,
        // even empty, must make the table unseekable and leave the duration unset. A known length
        // keeps the period's 8. With everything unset, the stream is live with data type 7.
        assertEquals("5 true false 1", seek(false, u, null, 5));
        assertEquals(u + " false false 1", seek(false, u, Map.of(), 5));
        assertEquals("8 true false 1", seek(true, 8, null, u));
        assertEquals(u + " true true 7", seek(false, u, null, u));
    }

    @Test
    public void hls() throws Exception {
        var v = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        v.createContext("/", x -> { x.sendResponseHeaders(200, 2); x.getResponseBody().write("#E".getBytes()); x.close(); });
        v.start();
        var b = new hls.PlaylistTracker.Bundle();
        b.loadPending = true;
        // Kind 7 is expected to finish loading before it returns, since the server stops next;
        // loadPending must then be false and the playlist must hold the served text.
        go(b, android.net.Uri.parse("http://127.0.0.1:" + v.getAddress().getPort() + "/a.m3u8"), 7);
        v.stop(0);
        assertEquals("false #E", b.loadPending + " " + b.playlist);
    }

    @Test
    public void drm() {
        var m = new DrmManager();
        DrmManager.Reference r = m.new Reference(null), g = m.new Reference(null);
        var f = new TrackFormat();
        // After preparation, g is released and must be skipped. r must end up in preacquired
        // exactly once, with a session holding format f.
        go(r, f, 5);
        m.prepareCount = 1;
        m.playbackLooper = getMainLooper();
        g.released = true;
        go(g, f, 5);
        go(r, f, 5);
        assertEquals(of(r), m.preacquired);
        assertSame(f, r.session.format);
    }

    @Test
    public void sphere() {
        var v = new SphereView(RuntimeEnvironment.getApplication());
        var old = new SurfaceTexture(0) { // Robolectric tracks no release
            boolean r; public void release() { r = true; } public boolean isReleased() { return r; } };
        var os = v.surface = new android.view.Surface(v.texture = old);
        v.listeners.add(rec(SphereView.SurfaceListener.class));
        // Kind 14 swaps in the new texture: the listeners get the new surface, and the old texture
        // must be released and the old surface invalidated.
        go(v, new SurfaceTexture(1), 14);
        assertEquals(of(v.surface), log);
        assertTrue(old.isReleased() && !os.isValid());
    }

    @Test
    public void tables() {
        var client = new MultiInstanceInvalidationClient();
        // A remote observer on "ab" and a local observer on Ab, Cd and Ef.
        for (var o : of(new MultiInstanceInvalidationClient.RemoteObserver("ab") { public void onInvalidated(Set t) { log.add(t); } },
                new InvalidationTracker.Observer("Ab", "Cd", "Ef") { public void onInvalidated(Set t) { log.add(t); } }))
            client.invalidationTracker.observerMap.putIfAbsent(o, new InvalidationTracker.ObserverWrapper(o));
        // Invalidating AB and cd must produce exactly one notification, carrying the names as the
        // local observer spelled them, so the match ignores case.
        go(client, new String[] {"AB", "cd"}, 15);
        assertEquals(of(Set.of("Ab", "Cd")), log);
    }

    @Test
    public void events() {
        var ad = new AudioListener.Dispatcher(new android.os.Handler(getMainLooper()), rec(AudioListener.class));
        var vd = new VideoListener.Dispatcher(rec(VideoListener.class));
        Object ds = new DecoderStats(), e = new Exception(), c = new AudioOutput.Config(), d = new VideoDimensions();
        var id = new PeriodId("x", -1);
        go(ad, ds, 2);
        go(ad, e, 3);
        go(new AudioRendererImpl(ad).new OutputListener(), c, 4);
        // The audio dispatcher holds a main-looper handler, so the looper is idled before the DRM
        // and video dispatches.
        Shadows.shadowOf(getMainLooper()).idle();
        go(new DrmEvents.Dispatcher(3, id), rec(DrmEvents.class), 6);
        go(vd, e, 11);
        go(vd, ds, 12);
        go(vd, d, 13);
        // Each payload must appear in dispatch order; the DRM dispatch contributes its index 3 and
        // its period id.
        assertEquals(of(ds, e, c, 3, id, e, ds, d), log);
    }
}
