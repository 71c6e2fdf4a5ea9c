/*
 * Robolectric tests of more DispatchTask kinds. They cover config loading from a cached file,
 * falling back to a saved url and reported through a Callback, and replacing a list's contents.
 * They also cover Callable results and failures, calling a script function, a provider that
 * accepts one supply only, and a queue executor that hands out its commands one at a time.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Callback;

import config.ConfigLoader;
import exec.QueueExecutor;
import inject.Supply;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import js.JsEngine;
import js.ScriptFunction;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.Setting;
import provide.OptionalProvider;
import tasks.CallbackImpl;
import utils.AppFiles;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {
    private final List<String> said = new ArrayList<>();
    /**
     * Records every callback call into said, so tests can compare the exact sequence.
     */
    private final Callback callback = new Callback() {
        public void success() { said.add("loaded"); }
        public void error(String error) { said.add(error); }
        public void r(String text) { said.add("r " + text); }
    };

    private static void run(Object target, Object payload, int kind) {
        new DispatchTask(target, payload, kind).run();
    }

    /**
     * Clears the record, runs kind 18 and idles the main looper so that posted callbacks arrive
     * before asserting.
     */
    private void load(ConfigLoader loader) {
        said.clear();
        run(loader, callback, 18);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void configLoadsFileOrFallsBack() throws Exception {
        int[] loaded = {0};
        ConfigLoader loader = new ConfigLoader(() -> loaded[0]++);
        // With config_0.json present, the loader must parse it, save index 0, report loaded once
        // and call the Runnable once.
        Files.write(AppFiles.config(0).toPath(), "{\"sites\":[]}".getBytes());
        load(loader);
        assertTrue(loader.json.has("sites"));
        assertEquals("0", Setting.getString("config_index", null));
        assertEquals(List.of("loaded"), said);
        assertEquals(1, loaded[0]);
        // Without the file and with config_url set, two loads must both use that url as type 2 and
        // leave one saved config entry, not two.
        AppFiles.config(0).delete();
        Setting.put("config_url", "http://host/c.json");
        load(loader);
        load(loader);
        assertEquals("http://host/c.json", loader.config.url);
        assertEquals(2, loader.config.type);
        assertEquals(1, new JSONArray(Setting.getString("configs", null)).length());
        // A malformed cached file must give exactly one parse error while the config still comes
        // from the saved url. The Runnable count must be 3 after these four loads.
        Files.write(AppFiles.config(0).toPath(), "{bad".getBytes());
        loader.config = null;
        load(loader);
        assertEquals(1, said.size());
        assertTrue(said.get(0).startsWith("Config parse failed: "));
        assertEquals("http://host/c.json", loader.config.url);
        assertEquals(3, loaded[0]);
        // Kind 26 passes the text to the callback's r method.
        run(callback, "text", 26);
        assertEquals("r text", said.get(1));
    }

    @Test
    public void smallJobs() {
        List<String> target = new ArrayList<>(List.of("a", "x"));
        // Kind 20 replaces the target list's contents with the payload.
        run(target, List.of("b", "c"), 20);
        assertEquals(List.of("b", "c"), target);
        CallbackImpl result = new CallbackImpl();
        // Kind 99 calls the Callable and reports its value or Exception to the callback; an
        // AssertionError must propagate instead.
        run((Callable<Integer>) () -> 5, result, 99);
        assertEquals(5, result.result);
        run((Callable<Integer>) () -> { throw new IOException("x"); }, result, 99);
        assertTrue(result.error instanceof IOException);
        assertThrows(AssertionError.class, () -> run((Callable<Integer>) () -> { throw new AssertionError(); }, result, 99));
        JsEngine engine = new JsEngine();
        ScriptFunction function = new ScriptFunction("function (v) { return typeof v + ' ' + v; }");
        // The holder's value must reach the function as a string; a map arrives as its JSON text.
        engine.holder.value = "hi";
        run(engine, function, 27);
        assertEquals("string hi", function.result.toString());
        engine.holder.value = Map.of("a", 1);
        run(engine, function, 27);
        assertEquals("string {\"a\":1}", function.result.toString());
        // A null target must fail with NullPointerException.
        assertThrows(NullPointerException.class, () -> run(null, null, 10));
        assertThrows(NullPointerException.class, () -> run(null, (Runnable) () -> { }, 16));
    }

    @Test
    public void providerIsProvidedOnce() {
        OptionalProvider provider = new OptionalProvider();
        List<Supply> handed = new ArrayList<>();
        provider.handler = handed::add;
        Supply supply = () -> "v";
        // The first supply is handed to the handler and used; a second must throw and leave v in
        // place.
        run(provider, supply, 28);
        assertEquals(List.of(supply), handed);
        assertEquals("v", provider.get());
        assertThrows(IllegalStateException.class, () -> run(provider, (Supply) () -> "w", 28));
        assertEquals("v", provider.get());
    }

    @Test
    public void queueRunsCommandsInOrderPastAFailure() {
        List<Runnable> handed = new ArrayList<>();
        List<Integer> ran = new ArrayList<>();
        QueueExecutor queue = new QueueExecutor(handed::add);
        queue.execute(() -> ran.add(1));
        queue.execute(() -> { throw new IllegalStateException(); });
        queue.execute(() -> ran.add(3));
        // Only the first command is handed out at once. Each later command follows once the
        // previous one runs, even when that one throws.
        assertEquals(1, handed.size());
        handed.get(0).run();
        assertThrows(IllegalStateException.class, handed.get(1)::run);
        handed.get(2).run();
        assertEquals(List.of(1, 3), ran);
    }
}
