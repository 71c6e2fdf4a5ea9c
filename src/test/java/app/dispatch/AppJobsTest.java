/*
 * Robolectric tests that drive DispatchTask with a target, a payload and a numeric kind, and check
 * app-level effects. The kinds cover search keyword history (22), episode and result lists (24,
 * 23), collect filtering (21), update checks against a local HTTP server (17) and download errors
 * (25). Each task runs directly on the test thread. Where an effect is posted to the main looper,
 * the looper is idled before asserting. The keyword test also builds a second activity to check
 * that the history outlives the first one.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import bean.Collect;
import callbacks.EpisodeSearchCallback;
import callbacks.ResultListCallback;
import com.aaa.android.tv.R;
import com.fongmi.android.tv.App;
import com.fongmi.android.tv.ui.activity.CollectActivity;
import com.fongmi.android.tv.ui.activity.SearchActivity;
import com.fongmi.android.tv.ui.activity.VideoActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import prefs.Setting;
import update.Updater;
import utils.Download;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * Builds the task for the given kind and runs it on the calling thread, so any effect that
     * isn't posted elsewhere is visible as soon as it returns.
     */
    private static void run(Object target, Object payload, int kind) {
        new DispatchTask(target, payload, kind).run();
    }

    @Test
    public void keywordHistoryMovesDropsAndPersists() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View list = search.findViewById(R.id.keyword);
        assertEquals(View.GONE, list.getVisibility());
        // Nine keywords are added and each is expected to go to the front. Repeating k5 must move
        // it to the front without duplicating it. The list keeps only eight, so the oldest, k1,
        // drops out.
        for (int i = 1; i <= 9; i++) run(search, "k" + i, 22);
        run(search, "k5", 22);
        List<String> expected = List.of("k5", "k9", "k8", "k7", "k6", "k4", "k3", "k2");
        assertEquals(expected, search.keywordAdapter.items);
        assertEquals(View.VISIBLE, list.getVisibility());
        // A fresh activity must show the same eight items, which shows the history was saved and
        // not just held in the first activity's adapter.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(8, ((AdapterView<?>) again.findViewById(R.id.keyword)).getCount());
        assertEquals(expected, again.keywordAdapter.items);
    }

    @Test
    public void resultsShowAndRefresh() {
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // A one-element array, so the anonymous observer can increment it.
        int[] changes = {0};
        video.resultAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        run(new EpisodeSearchCallback(video), List.of("e1", "e2"), 24);
        assertEquals(View.VISIBLE, video.binding.results.getVisibility());
        assertEquals(2, video.binding.results.getCount());
        // Idling a second lets posted adapter notifications run; exactly two change notifications
        // are expected by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, changes[0]);
        ResultListCallback callback = new ResultListCallback(new ResultListCallback.Owner());
        // The preloaded item checks that kind 23 replaces the list instead of appending to it.
        callback.owner.adapter.addItems(List.of("old"));
        run(callback, List.of("a", "b"), 23);
        assertEquals(List.of("a", "b"), callback.owner.adapter.items);
    }

    @Test
    public void collectKeepsMatchingResults() {
        Intent intent = new Intent().putExtra("keyword", "cat");
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class, intent).setup().get();
        // Only titles containing the keyword cat should survive. s1 keeps "cat one", s2 has no
        // match and must add no entry, and a null payload must be ignored, leaving a count of 1.
        run(collect, new Collect("s1", new ArrayList<>(List.of("cat one", "dog"))), 21);
        run(collect, new Collect("s2", new ArrayList<>(List.of("dog"))), 21);
        run(collect, null, 21);
        assertEquals(1, ((AdapterView<?>) collect.findViewById(R.id.collect)).getCount());
        assertEquals(List.of("cat one"), collect.collectAdapter.items.get(0).videos);
    }

    @Test
    public void updateCheckPromptsForNewerBuilds() throws Exception {
        Map<String, String> bodies = new HashMap<>();
        // Port 0 picks a free port. Paths with no body in the map answer 500 with an empty body,
        // which is how the unreachable-file case is tested.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = bodies.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(body == null ? 500 : 200, 0);
            exchange.getResponseBody().write(body == null ? new byte[0] : body.getBytes());
            exchange.close();
        });
        server.start();
        try {
            // Points the update check at the local server; the bodies map shows release checks
            // reading apk/release/leanback.json and dev checks reading apk/dev/leanback.json.
            Setting.put("server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
            String json = "{\"name\":\"%s\",\"desc\":\"fixes\",\"code\":%d}";
            // On the release channel, code 230 must prompt and code 229 must not.
            bodies.put("/apk/release/leanback.json", String.format(json, "2.0", 230));
            assertEquals(1, prompts(activity, false));
            assertEquals("2.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
            assertEquals("fixes", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            bodies.put("/apk/release/leanback.json", String.format(json, "2.0", 229));
            assertEquals(0, prompts(activity, false));
            // The dev channel prompts for code 229 but not for name 0308 with code 300, so it
            // doesn't simply prompt for a higher code.
            bodies.put("/apk/dev/leanback.json", String.format(json, "2.0", 229));
            assertEquals(1, prompts(activity, true));
            bodies.put("/apk/dev/leanback.json", String.format(json, "0308", 300));
            assertEquals(0, prompts(activity, true));
            // Malformed JSON and a 500 response must each end with no prompt and no exception.
            bodies.put("/apk/dev/leanback.json", "{bad");
            assertEquals(0, prompts(activity, true));
            bodies.remove("/apk/dev/leanback.json");
            assertEquals(0, prompts(activity, true));
            // Turning the update preference off must suppress the prompt even for the release that
            // prompted before.
            PreferenceManager.getDefaultSharedPreferences(App.instance).edit().putBoolean("update", false).apply();
            bodies.put("/apk/release/leanback.json", String.format(json, "2.0", 230));
            assertEquals(0, prompts(activity, false));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Counts the dialogs shown during one update check; the main looper is idled first so that a
     * posted prompt lands before counting.
     */
    private static int prompts(VideoActivity activity, boolean dev) {
        Updater updater = new Updater();
        updater.dev = dev;
        int before = ShadowDialog.getShownDialogs().size();
        run(updater, activity, 17);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getShownDialogs().size() - before;
    }

    @Test
    public void downloadErrorToastsAndDismisses() {
        Updater updater = new Updater();
        updater.show(Robolectric.buildActivity(VideoActivity.class).setup().get(), "2.0", "fixes");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Kind 25 hands the exception to the download's callback, which is expected to toast the
        // message and dismiss the open prompt.
        run(new Download(updater), new Exception("disk full"), 25);
        assertEquals("disk full", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
