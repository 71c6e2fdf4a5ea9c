/*
 * Runs one small task per instance, picked by the integer kind given to the constructor, on an
 * untyped target and payload that run casts to the types that kind expects. A kind paired with
 * objects of the wrong types fails with ClassCastException at the cast, not at construction. The
 * kinds cover a serial executor step, player state updates, audio, video and DRM listener
 * forwarding, RTSP message handling, progressive seek tables, a surface swap, Room invalidation
 * fan-out, config loading, update checks, search and keyword list updates and a Callable runner.
 * Several kinds delegate to private helpers in this class, and the config kind posts a new
 * instance of kind 19 to report its failure.
 */
package app.dispatch;

import adapter.KeywordAdapter;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import androidx.media3.exoplayer.rtsp.RtspClient;
import androidx.media3.exoplayer.rtsp.RtspHeaders;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMessageUtil;
import androidx.room.InvalidationTracker;
import androidx.room.MultiInstanceInvalidationClient;

import audio.AudioEventTask;
import audio.AudioListener;
import audio.AudioOutput;
import audio.AudioRendererImpl;

import bean.Collect;
import bean.Config;
import bean.ListSync;

import callbacks.EpisodeSearchCallback;
import callbacks.ResultListCallback;

import check.Checks;

import collect.ArrayFixedList;
import collect.ArrayFixedMap;
import collect.FixedList;
import collect.FixedMultimap;

import com.aaa.android.tv.R;
import com.bumptech.glide.Callback;
import com.fongmi.android.tv.App;
import com.fongmi.android.tv.ui.activity.CollectActivity;
import com.fongmi.android.tv.ui.activity.SearchActivity;
import com.fongmi.android.tv.ui.activity.VideoActivity;
import com.whl.quickjs.wrapper.JSFunction;

import config.ConfigLoader;
import config.ConfigStore;
import config.ConfigTask;

import core.Platform;

import drm.DrmEvents;
import drm.DrmManager;

import exec.QueueExecutor;

import extract.SeekTable;

import hls.PlaylistTracker;

import inject.Deferred;
import inject.Supply;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import join.LineJoiner;

import js.JsEngine;

import jsconv.JsValues;

import media.MediaParseException;
import media.MediaTimeline;
import media.TrackFormat;
import media.VideoDimensions;

import net.Http;

import nullcheck.NullChecks;

import org.json.JSONObject;

import player.DecoderStats;
import player.PlaybackState;
import player.PlayerImpl;
import player.PlayerInternal;
import player.PlaylistTimeline;

import prefs.Setting;

import provide.OptionalProvider;
import provide.Providers;

import rtsp.DescribeResponse;
import rtsp.PlayResponse;
import rtsp.RtpInfo;
import rtsp.RtspRequest;
import rtsp.SessionDescription;
import rtsp.TimeRange;

import shim.Stubs;

import source.PeriodSeekTable;
import source.ProgressivePeriod;
import source.ProgressiveSource;
import source.UpdatePromptTask;

import sphere.SphereView;

import strings.StringJoin;

import tasks.TaskRunner;

import update.Updater;

import utils.AppFiles;
import utils.Download;
import utils.Notify;

import video.VideoListener;

/**
 * Runnable that runs one of several small tasks, chosen by {@code kind}, on {@code target} and {@code payload}.
 */
public final class DispatchTask implements Runnable {
    /**
     * Object the chosen kind acts on; run casts it to the type that kind needs, so its runtime
     * type must match the kind.
     */
    public final Object target;
    /**
     * Second argument for the chosen kind, such as a command, a list, an exception or a callback;
     * its expected type also depends on kind.
     */
    public final Object payload;
    /**
     * Selects the branch in run: values 0 to 28 have their own cases, and any other value,
     * including negatives, falls to the default branch, which treats target as a Callable.
     */
    public final int kind;

    /**
     * Fetches a JSON document from a path under apk/dev or apk/release, chosen by updater.dev, and
     * posts an UpdatePromptTask when the update setting is on and the version test passes. Any
     * exception thrown inside the try, whether from the request, the JSON parse or elsewhere, is
     * printed and swallowed, so a failed check shows nothing.
     */
    private final void checkUpdate() {
        Updater updater = (Updater)this.target;
        Activity activity = (Activity)this.payload;
        Objects.requireNonNull(updater);
        try {
            String dir = new StringBuilder().append("apk/").append(updater.dev ? "dev" : "release").toString();
            // With dev true the requested path is apk/dev/leanback.json; with dev false it is
            // apk/release/leanback.json.
            String path = StringJoin.concat(dir, "/leanback.json");
            String body = Http.getString(path);
            JSONObject json = new JSONObject(body);
            // optString and optInt return an empty string and 0 for missing keys, so a document
            // without code gives 0, which fails the version test in both branches and shows no
            // prompt.
            String name = json.optString("name");
            String desc = json.optString("desc");
            int code = json.optInt("code");
            boolean enabled = Setting.getBoolean("update", true);
            // Release builds prompt only when code exceeds 229: 230 prompts, 229 does not. Dev
            // builds prompt when code is at least 229 and name is not "0308": code 229 with name
            // "x" prompts, code 228 does not. The update setting defaults to true when it has
            // never been stored.
            if (enabled && !(updater.dev ? name.equals("0308") || code < 229 : code <= 229)) {
                App.post(new UpdatePromptTask(updater, activity, name, desc, 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the keyword to the front of the adapter's list, caps the list at 8 entries, reports
     * the new count to the adapter's listener and stores the list as JSON under the "keyword"
     * setting.
     */
    private final void saveKeyword() {
        SearchActivity activity = (SearchActivity)this.target;
        String keyword = (String)this.payload;
        KeywordAdapter keywords = activity.keywordAdapter;
        // indexOf compares with equals, so a keyword already present, say at index 3, is moved to
        // the front rather than added twice.
        int index = keywords.items.indexOf(keyword);
        if (index == -1) {
            keywords.items.add(0, keyword);
            // A new keyword adds exactly one row at position 0, so only that one-row insertion is
            // announced.
            keywords.observers.notifyRangeInserted(0, 1);
        } else {
            keywords.items.remove(index);
            keywords.items.add(0, keyword);
            // Moving an existing entry shifts every row between 0 and its old index, so the whole
            // list is marked changed instead of a single move.
            keywords.notifyRangeChanged(0, keywords.items.size());
        }
        // This call adds at most one entry, so removing one is enough: with 8 entries and a new
        // keyword the size is 9, and index 8, the oldest, is dropped and announced as removed.
        if (keywords.items.size() > 8) {
            keywords.items.remove(8);
            keywords.notifyRemoved(8);
        }
        KeywordAdapter.Listener listener = keywords.listener;
        int count = keywords.itemCount();
        // The count comes from itemCount after trimming, so the listener sees at most the capped
        // size when the list was within the cap before.
        listener.onKeywordCount(count);
        // Stored after trimming, so the saved JSON matches the list the adapter now holds.
        Setting.put("keyword", App.instance.gson.toJson(keywords.items));
    }

    /**
     * Makes the results view visible, appends the found items to the result adapter and asks the
     * activity to refresh after 1000 ms.
     */
    private final void showSearchResults() {
        EpisodeSearchCallback callback = (EpisodeSearchCallback)this.target;
        List items = (List)this.payload;
        VideoActivity videoActivity = callback.activity;
        videoActivity.binding.results.setVisibility(View.VISIBLE);
        videoActivity.resultAdapter.addItems(items);
        videoActivity.scheduleRefresh(1000L);
    }

    /**
     * Shows the download failure's message and dismisses the updater. The payload must be an
     * Exception and the download's callback an Updater, or the casts throw.
     */
    private final void reportError() {
        Download download = (Download)this.target;
        Throwable error = (Exception)this.payload;
        Download.Callback callback = download.callback;
        String message = error.getMessage();
        Updater updater = (Updater)callback;
        Objects.requireNonNull(updater);
        Notify.show(message);
        updater.dismiss();
    }

    /**
     * Converts the engine holder's value with JsValues.convert and passes the result as the
     * argument of the JavaScript function call.
     */
    private final void callJsFunction() {
        JsEngine engine = (JsEngine)this.target;
        JSFunction function = (JSFunction)this.payload;
        function.call(JsValues.convert(engine.holder.value));
    }

    /**
     * Only stores the three values; nothing is checked until run casts them for the chosen kind.
     */
    public DispatchTask(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Every case either returns or throws, so no case falls through into the next one.
        switch (this.kind) {
            case 0:
                {
                    // Runs the queued command and, in finally, calls scheduleNext whether the
                    // command returns or throws, so the executor moves on to its next entry in
                    // both cases; an exception from the command still leaves run after
                    // scheduleNext has been called.
                    QueueExecutor executor = (QueueExecutor)this.target;
                    Runnable command = (Runnable)this.payload;
                    Objects.requireNonNull(executor);
                    try {
                        command.run();
                        return;
                    }
                    finally {
                        executor.scheduleNext();
                    }
                }
            case 1: {
                // Applies a state update sent by the internal player. Acknowledgements are counted
                // down and reasons are recorded on impl, but the new state is only applied once
                // pendingAcks reaches zero.
                PlayerImpl impl = (PlayerImpl)this.target;
                PlayerInternal.PlaybackUpdate change = (PlayerInternal.PlaybackUpdate)this.payload;
                boolean reportDiscontinuity = true;
                // Example: with pendingAcks 3 and change.acks 2, pendingAcks becomes 1, so this
                // update only records its reasons; the update that brings the count to 0 applies
                // its own state together with the reasons recorded so far.
                impl.pendingAcks -= change.acks;
                // The discontinuity flag is kept on impl across held updates and cleared only when
                // a state is finally applied, so a discontinuity in a held update is not lost.
                if (change.hasDiscontinuity) {
                    impl.discontinuityReason = change.discontinuityReason;
                    impl.hasDiscontinuity = true;
                }
                if (change.hasPlayWhenReadyReason) {
                    impl.playWhenReadyReason = change.playWhenReadyReason;
                }
                if (impl.pendingAcks == 0) {
                    MediaTimeline timeline = change.state.timeline;
                    // Going from a non-empty timeline to an empty one resets the masking window
                    // index to -1 and the masking position to 0.
                    if (!impl.state.timeline.isEmpty() && timeline.isEmpty()) {
                        impl.maskingWindowIndex = -1;
                        impl.maskingPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        // The timeline must be a PlaylistTimeline; each child timeline is copied
                        // into the MediaHolder at the same index, and checkState requires the two
                        // lists to have equal sizes first.
                        List timelines = Arrays.asList(((PlaylistTimeline)timeline).timelines);
                        Checks.checkState(timelines.size() == impl.mediaHolders.size());
                        int index = 0;
                        while (index < timelines.size()) {
                            ((PlayerImpl.MediaHolder)impl.mediaHolders.get(index)).timeline = (MediaTimeline)timelines.get(index);
                            index = index + 1;
                        }
                    }
                    // Sentinel constant passed as positionUs when no discontinuity position is
                    // computed.
                    long positionUs = -9223372036854775807L;
                    if (impl.hasDiscontinuity) {
                        // A discontinuity that leaves both the period and the position unchanged
                        // is not reported: same periodId and startPositionUs equal to the current
                        // positionUs, for example both 5000000, means no report.
                        if (change.state.periodId.equals(impl.state.periodId) && change.state.startPositionUs == impl.state.positionUs) {
                            reportDiscontinuity = false;
                        }
                        if (reportDiscontinuity) {
                            // For a non-ad period in a non-empty timeline the start position is
                            // converted from period time to window time; otherwise startPositionUs
                            // is passed on unchanged.
                            if (!timeline.isEmpty() && !change.state.periodId.isAd()) {
                                PlaybackState state = change.state;
                                positionUs = impl.periodToWindowPosition(timeline, state.periodId, state.startPositionUs);
                            } else {
                                positionUs = change.state.startPositionUs;
                            }
                        }
                    } else {
                        reportDiscontinuity = false;
                    }
                    // Cleared before updateState so the next batch of updates starts without a
                    // pending discontinuity.
                    impl.hasDiscontinuity = false;
                    impl.updateState(change.state, 1, impl.playWhenReadyReason, reportDiscontinuity, impl.discontinuityReason, positionUs, -1, false);
                    return;
                }
                return;
            }
            case 2: {
                // Forwards decoder statistics to the audio listener's onDisabled.
                AudioListener.Dispatcher dispatcher = (AudioListener.Dispatcher)this.target;
                DecoderStats stats = (DecoderStats)this.payload;
                AudioListener listener = dispatcher.listener;
                listener.onDisabled(stats);
                return;
            }
            case 3: {
                // Forwards an audio sink error to the audio listener's onSinkError.
                AudioListener.Dispatcher dispatcher = (AudioListener.Dispatcher)this.target;
                Exception exc = (Exception)this.payload;
                AudioListener listener = dispatcher.listener;
                listener.onSinkError(exc);
                return;
            }
            case 4: {
                // Reposts the output config as an AudioEventTask on the renderer's event handler;
                // when no handler is set the event is dropped. The listener must be an
                // AudioRendererImpl.OutputListener, or the cast throws.
                AudioOutput.Listener outputListener = (AudioOutput.Listener)this.target;
                AudioOutput.Config outputConfig = (AudioOutput.Config)this.payload;
                AudioListener.Dispatcher events = ((AudioRendererImpl.OutputListener)outputListener).outer.events;
                Handler handler = events.handler;
                if (handler != null) {
                    handler.post(new AudioEventTask(events, outputConfig, 1));
                }
                return;
            }
            case 5: {
                // Acquires a DRM session for the format and records the reference in preacquired,
                // but only while the manager's prepareCount is non-zero and the reference has not
                // been released; otherwise the task does nothing.
                DrmManager.Reference reference = (DrmManager.Reference)this.target;
                TrackFormat format = (TrackFormat)this.payload;
                DrmManager manager = reference.outer;
                if (manager.prepareCount != 0 && !reference.released) {
                    Looper looper = manager.playbackLooper;
                    // playbackLooper must be set once prepareCount is non-zero, or requireNonNull
                    // throws here.
                    Objects.requireNonNull(looper);
                    reference.session = manager.acquireSession(looper, reference.events, format, false);
                    reference.outer.preacquired.add(reference);
                    return;
                }
                return;
            }
            case 6: {
                // Forwards the dispatcher's window index and period id to the payload listener's
                // onEvent.
                DrmEvents.Dispatcher dispatcher = (DrmEvents.Dispatcher)this.target;
                DrmEvents listener = (DrmEvents)this.payload;
                listener.onEvent(dispatcher.windowIndex, dispatcher.periodId);
                return;
            }
            case 7: {
                PlaylistTracker.Bundle bundle = (PlaylistTracker.Bundle)this.target;
                Uri uri = (Uri)this.payload;
                // loadPending is cleared before loadPlaylist runs, so any check of that flag
                // during or after this load sees false.
                bundle.loadPending = false;
                bundle.loadPlaylist(uri);
                return;
            }
            case 8: {
                // Handles one received RTSP message given as its lines: a first line matching the
                // status-line pattern is treated as a response and matched to a sent request by
                // CSeq; any other first line is treated as a request from the server.
                RtspClient.MessageListener receiver = (RtspClient.MessageListener)this.target;
                List<String> lines = (List<String>)this.payload;
                RtspClient.logMessage(receiver.outer, lines);
                Pattern pattern = RtspMessageUtil.STATUS_LINE;
                if (pattern.matcher(lines.get(0)).matches()) {
                    // A second Matcher is made because group 1, the numeric status code, can only
                    // be read from a matcher that has run matches.
                    Matcher matcher = pattern.matcher(lines.get(0));
                    Checks.checkArgument(matcher.matches());
                    String statusText = matcher.group(1);
                    Objects.requireNonNull(statusText);
                    int status = Integer.parseInt(statusText);
                    int blankIndex = lines.indexOf("");
                    // The first empty line separates headers from body and must come after the
                    // first line; this parsing happens before the try below, so its exceptions
                    // leave run instead of being reported through reportError.
                    Checks.checkArgument(blankIndex > 0);
                    List<String> headerLines = lines.subList(1, blankIndex);
                    RtspHeaders.Builder headerBuilder = new RtspHeaders.Builder();
                    headerBuilder.addAll(headerLines);
                    RtspHeaders headers = new RtspHeaders(headerBuilder);
                    // Lines after the blank line are rejoined with CRLF to rebuild the body text.
                    String body = new LineJoiner(RtspMessageUtil.CRLF).join(lines.subList(blankIndex + 1, lines.size()));
                    String cseqText = headers.get("CSeq");
                    Objects.requireNonNull(cseqText);
                    // CSeq is required: a missing header makes requireNonNull throw, and a
                    // non-numeric value makes parseInt throw NumberFormatException.
                    int cseq = Integer.parseInt(cseqText);
                    // Only replies to requests still tracked by CSeq are handled; the entry is
                    // removed first, so a second reply with the same CSeq is ignored.
                    RtspRequest request = receiver.outer.requests.get(cseq);
                    if (request != null) {
                        receiver.outer.requests.remove(cseq);
                        int method = request.method;
                        Exception exc = null;
                        try {
                            // For status 200 the method of the original request picks the
                            // handling; the listed methods need no further action, and an unlisted
                            // method throws IllegalStateException, which the catches below do not
                            // cover.
                            if (status == 200) {
                                switch (method) {
                                    case 1:
                                    case 3:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 11:
                                    case 12:
                                        return;
                                    case 2:
                                        // The body is parsed as a session description and passed
                                        // on with the headers and status.
                                        receiver.onDescribeResponse(new DescribeResponse(headers, status, SessionDescription.parse(body)));
                                        return;
                                    case 4:
                                        {
                                            // The Public header is read into a list of method
                                            // codes.
                                            FixedList methods = FixedList.copyOf(RtspMessageUtil.parsePublic(headers.get("Public")));
                                            // When keepAlive is already set, the options reply starts
                                            // nothing new.
                                            if (receiver.outer.keepAlive != null) {
                                                return;
                                            }
                                            boolean describeAllowed = true;
                                            // Method 2 is allowed unless the list is non-empty and
                                            // lacks it, so an empty list counts as allowing it; if
                                            // it is allowed, a method 2 request for the client's
                                            // uri and session id follows.
                                            if (!methods.isEmpty() && !methods.contains(2)) {
                                                describeAllowed = false;
                                            }
                                            if (describeAllowed) {
                                                RtspClient client = receiver.outer;
                                                RtspClient.MessageSender sender = client.sender;
                                                Uri uri = client.uri;
                                                sender.send(sender.buildRequest(2, client.sessionId, ArrayFixedMap.EMPTY, uri));
                                                return;
                                            }
                                            receiver.outer.listener.onSessionError("DESCRIBE not supported.", null);
                                            return;
                                        }
                                    case 5:
                                        receiver.onPauseResponse();
                                        return;
                                    case 6:
                                        {
                                            String rangeText = headers.get("Range");
                                            // A missing Range header falls back to
                                            // TimeRange.DEFAULT.
                                            TimeRange range = rangeText == null ? TimeRange.DEFAULT : TimeRange.parse(rangeText);
                                            FixedList rtpInfos;
                                            // An RTP-Info header that fails to parse gives the
                                            // same empty list as an absent header, so the play
                                            // response is still delivered.
                                            try {
                                                String rtpInfoText = headers.get("RTP-Info");
                                                if (rtpInfoText == null) {
                                                    rtpInfos = ArrayFixedList.EMPTY;
                                                } else {
                                                    rtpInfos = RtpInfo.parseList(rtpInfoText, receiver.outer.uri);
                                                }
                                            }
                                            catch (MediaParseException parseError) {
                                                rtpInfos = ArrayFixedList.EMPTY;
                                            }
                                            receiver.onPlayResponse(new PlayResponse(status, range, rtpInfos));
                                            return;
                                        }
                                    case 10:
                                        {
                                            String session = headers.get("Session");
                                            String transport = headers.get("Transport");
                                            // Session and Transport headers are both required; if
                                            // either is missing, the exception thrown here is
                                            // caught below and reported as a playback error.
                                            if (session == null || transport == null) {
                                                throw MediaParseException.malformed("Missing mandatory session or transport header", null);
                                            }
                                            RtspMessageUtil.SessionHeader sessionHeader = RtspMessageUtil.parseSession(session);
                                            boolean stateValid = false;
                                            // checkState requires the client state not to be -1;
                                            // the state then becomes 1, and the session id and
                                            // timeout parsed from the Session header are stored
                                            // before continueSetup runs.
                                            if (receiver.outer.state != -1) {
                                                stateValid = true;
                                            }
                                            Checks.checkState(stateValid);
                                            receiver.outer.state = 1;
                                            receiver.outer.sessionId = sessionHeader.id;
                                            receiver.outer.timeoutMs = sessionHeader.timeoutMs;
                                            receiver.outer.continueSetup();
                                            return;
                                        }
                                    default:
                                        throw new IllegalStateException();
                                }
                            } else if (status == 461) {
                                String message = RtspMessageUtil.methodName(method) + " " + status;
                                // The original request must carry a Transport header, or
                                // requireNonNull throws. Method 10 without "TCP" in it gets the
                                // UDP error type; every other 461 gets the general one.
                                String transport = request.headers.get("Transport");
                                Objects.requireNonNull(transport);
                                RtspClient.reportError(receiver.outer,
                                        method == 10 && !transport.contains("TCP") ? new RtspMediaSource.RtspUdpUnsupportedTransportException(message)
                                        : new RtspMediaSource.RtspPlaybackException(message));
                                return;
                            } else if (!(status == 461 || status == 401)) {
                                if (status == 301 || status == 302) {
                                    int state = receiver.outer.state;
                                    // state is reset to 0 unless it is -1.
                                    if (state != -1) {
                                        receiver.outer.state = 0;
                                    }
                                    String location = headers.get("Location");
                                    if (location == null) {
                                        receiver.outer.listener.onSessionError("Redirection without new location.", null);
                                        return;
                                    }
                                    Uri locationUri = Uri.parse(location);
                                    // uri and userInfo are taken from the new location before method 2 is
                                    // resent to it.
                                    receiver.outer.uri = RtspMessageUtil.removeUserInfo(locationUri);
                                    receiver.outer.userInfo = RtspMessageUtil.userInfo(locationUri);
                                    RtspClient client = receiver.outer;
                                    RtspClient.MessageSender sender = client.sender;
                                    Uri uri = client.uri;
                                    sender.send(sender.buildRequest(2, client.sessionId, ArrayFixedMap.EMPTY, uri));
                                    return;
                                }
                                // Any other status is reported with the method name followed by
                                // the status number, for example the name then " 404".
                                RtspClient.reportError(receiver.outer, new RtspMediaSource.RtspPlaybackException(RtspMessageUtil.methodName(method) + " " + status));
                                return;
                            } else if (receiver.outer.userInfo == null || receiver.outer.authRetried) {
                                RtspClient.reportError(receiver.outer, new RtspMediaSource.RtspPlaybackException(RtspMessageUtil.methodName(method) + " " + status));
                                return;
                            } else {
                                // All WWW-Authenticate challenges are parsed in order; the first
                                // with mechanism 2 stops the loop and stays in authInfo, otherwise
                                // the last one parsed remains there.
                                FixedList<String> challenges = headers.map.get(RtspHeaders.canonicalName("WWW-Authenticate"));
                                if (!challenges.isEmpty()) {
                                    for (int i = 0; i < challenges.size(); i++) {
                                        receiver.outer.authInfo = RtspMessageUtil.parseChallenge(challenges.get(i));
                                        if (receiver.outer.authInfo.mechanism == 2) {
                                            break;
                                        }
                                    }
                                    // authRetried is set after the retry starts, so a second 401 takes the
                                    // error branch above.
                                    receiver.outer.sender.retryLastRequest();
                                    receiver.outer.authRetried = true;
                                    return;
                                }
                                // A 401 without any challenge throws, and the catch below reports
                                // it as a playback error.
                                throw MediaParseException.malformed("Missing WWW-Authenticate header in a 401 response.", null);
                            }
                        }
                        catch (MediaParseException parseError) {
                            exc = parseError;
                        }
                        catch (IllegalArgumentException runtimeException) {
                            exc = runtimeException;
                        }
                        // Parse errors and IllegalArgumentException from the handling above are
                        // wrapped in RtspPlaybackException and reported through reportError.
                        if (exc != null) {
                            RtspClient.reportError(receiver.outer, new RtspMediaSource.RtspPlaybackException(exc));
                            return;
                        }
                        return;
                    }
                    return;
                }
                // Requests sent by the server are answered with 405 Method Not Allowed.
                RtspClient.MessageSender sender = receiver.outer.sender;
                Matcher requestMatcher = RtspMessageUtil.REQUEST_LINE.matcher(lines.get(0));
                // The first line must match REQUEST_LINE, or checkArgument throws; the method name
                // and URI must then parse as well.
                Checks.checkArgument(requestMatcher.matches());
                String methodName = requestMatcher.group(1);
                Objects.requireNonNull(methodName);
                RtspMessageUtil.parseMethod(methodName);
                String uriText = requestMatcher.group(2);
                Objects.requireNonNull(uriText);
                Uri.parse(uriText);
                int blankIndex = lines.indexOf("");
                Checks.checkArgument(blankIndex > 0);
                List<String> headerLines = lines.subList(1, blankIndex);
                RtspHeaders.Builder headerBuilder = new RtspHeaders.Builder();
                headerBuilder.addAll(headerLines);
                RtspHeaders headers = new RtspHeaders(headerBuilder);
                new LineJoiner(RtspMessageUtil.CRLF).join(lines.subList(blankIndex + 1, lines.size()));
                String cseqText = headers.get("CSeq");
                Objects.requireNonNull(cseqText);
                // A missing or non-numeric CSeq in the server request throws before any reply is
                // sent.
                int cseq = Integer.parseInt(cseqText);
                // The reply repeats the server's CSeq and carries the user agent and session id.
                RtspHeaders.Builder responseBuilder = new RtspHeaders.Builder(sender.outer.userAgent,
                        sender.outer.sessionId, cseq);
                RtspHeaders responseHeaders = new RtspHeaders(responseBuilder);
                // checkArgument requires the built reply headers to contain CSeq.
                Checks.checkArgument(responseHeaders.get("CSeq") != null);
                FixedList.Builder response = new FixedList.Builder<>();
                response.add(Platform.formatInvariant("%s %s %s", "RTSP/1.0", 405, "Method Not Allowed"));
                FixedMultimap<String, String> headerMap = responseHeaders.map;
                Iterator iterator = headerMap.keys().unmodifiableIterator();
                while (iterator.hasNext()) {
                    String name = (String)iterator.next();
                    FixedList values = headerMap.get(name);
                    // Each header value becomes its own "name: value" line, so a header with two
                    // values gives two lines.
                    for (int i = 0; i < values.size(); i++) {
                        response.add(Platform.formatInvariant("%s: %s", name, values.get(i)));
                    }
                }
                // Two empty lines follow the headers, matching the header, blank line and body
                // layout that the parsing above expects.
                response.add("");
                response.add("");
                FixedList message = response.build();
                // The reply is logged before it is sent on the channel.
                RtspClient.logMessage(sender.outer, message);
                sender.outer.channel.send(message);
                // Raising the next sequence number past the server's CSeq keeps our later requests
                // above any number the server has used. For example, with nextCseq at 3 and a server
                // CSeq of 7, nextCseq becomes 8.
                sender.nextCseq = Math.max(sender.nextCseq, cseq + 1);
                return;
            }
            case 9: {
                // Installs the extracted seek table on the progressive period, derives its
                // duration, live flag and data type, notifies the source and then finishes
                // preparation if the period is not prepared yet.
                ProgressivePeriod period = (ProgressivePeriod)this.target;
                SeekTable seekTable = (SeekTable)this.payload;
                // When icyHeaders is set, an unseekable table is stored instead of the extracted
                // one.
                period.seekTable = period.icyHeaders == null ? seekTable : new SeekTable.Unseekable(-9223372036854775807L);
                // If the extracted table's duration equals the sentinel constant while the
                // period's own duration does not, the stored table is wrapped in a PeriodSeekTable
                // built from the period.
                if (seekTable.durationUs() == -9223372036854775807L && period.durationUs != -9223372036854775807L) {
                    period.seekTable = new PeriodSeekTable(period, period.seekTable);
                }
                period.durationUs = period.seekTable.durationUs();
                // live is true only when the length is not known and the extracted table's
                // duration is the sentinel; dataType becomes 7 when live and 1 otherwise.
                period.live = !period.lengthKnown && seekTable.durationUs() == -9223372036854775807L;
                period.dataType = period.live ? 7 : 1;
                ProgressivePeriod.Listener listener = period.listener;
                long durationUs = period.durationUs;
                // seekable is read from the extracted table, not from the replacement that may
                // have been stored above.
                boolean seekable = seekTable.isSeekable();
                boolean live = period.live;
                ((ProgressiveSource)listener).onInfoRefreshed(durationUs, seekable, live);
                if (!period.prepared) {
                    period.maybeFinishPrepare();
                    return;
                }
                return;
            }
            case 10: {
                Stubs.consume(this.target);
                // Always ends in a NullPointerException.
                throw null;
            }
            case 11: {
                // Forwards a codec error to the video listener's onCodecError.
                VideoListener.Dispatcher dispatcher = (VideoListener.Dispatcher)this.target;
                Exception exc = (Exception)this.payload;
                VideoListener listener = dispatcher.listener;
                listener.onCodecError(exc);
                return;
            }
            case 12: {
                // Forwards decoder statistics to the video listener's onDisabled.
                VideoListener.Dispatcher dispatcher = (VideoListener.Dispatcher)this.target;
                DecoderStats stats = (DecoderStats)this.payload;
                VideoListener listener = dispatcher.listener;
                listener.onDisabled(stats);
                return;
            }
            case 13: {
                // Forwards new video dimensions to the video listener's onSizeChanged.
                VideoListener.Dispatcher dispatcher = (VideoListener.Dispatcher)this.target;
                VideoDimensions dimensions = (VideoDimensions)this.payload;
                VideoListener listener = dispatcher.listener;
                listener.onSizeChanged(dimensions);
                return;
            }
            case 14: {
                // Wraps the new texture in a Surface, stores both on the view and tells every
                // listener about the new surface before releasing the previous texture and
                // surface, so listeners have switched away before the old objects are freed.
                SphereView view = (SphereView)this.target;
                SurfaceTexture surfaceTexture = (SurfaceTexture)this.payload;
                SurfaceTexture oldTexture = view.texture;
                Surface surface = view.surface;
                Surface newSurface = new Surface(surfaceTexture);
                view.texture = surfaceTexture;
                view.surface = newSurface;
                for (SphereView.SurfaceListener listener : view.listeners) {
                    listener.onSurfaceChanged(newSurface);
                }
                // Both old objects may be null, for example on the first texture, and are then
                // skipped.
                if (oldTexture != null) {
                    oldTexture.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
            }
            case 15: {
                // Tells every local observer that the given tables changed; the client and the
                // tables must be non-null.
                MultiInstanceInvalidationClient client = (MultiInstanceInvalidationClient)this.target;
                String[] tables = (String[])this.payload;
                NullChecks.requireParam(client, "this$0");
                NullChecks.requireParam(tables, "$tables");
                InvalidationTracker tracker = client.invalidationTracker;
                // A copy of the array is passed to observers, so the payload array is not the one
                // they receive.
                String[] tablesCopy = Arrays.copyOf(tables, tables.length);
                Objects.requireNonNull(tracker);
                NullChecks.requireParam(tablesCopy, "tables");
                // The observer map is iterated while holding its own lock. The client's own
                // RemoteObserver instances are skipped.
                synchronized (tracker.observerMap) {
                    Iterator<Map.Entry<InvalidationTracker.Observer, InvalidationTracker.ObserverWrapper>> it = tracker.observerMap.iterator();
                    while (it.hasNext()) {
                        Map.Entry<InvalidationTracker.Observer, InvalidationTracker.ObserverWrapper> next = it.next();
                        NullChecks.requireValue(next, "(observer, wrapper)");
                        InvalidationTracker.Observer observer = next.getKey();
                        InvalidationTracker.ObserverWrapper wrapper = next.getValue();
                        Objects.requireNonNull(observer);
                        if (!(observer instanceof MultiInstanceInvalidationClient.RemoteObserver)) {
                            wrapper.notifyByTableNames(tablesCopy);
                        }
                    }
                }
                return;
            }
            case 16: {
                Runnable command = (Runnable)this.payload;
                Stubs.consume(this.target);
                NullChecks.requireParam(command, "$command");
                NullChecks.requireParam(null, "this$0");
                // Always ends in a NullPointerException.
                throw null;
            }
            case 17: {
                checkUpdate();
                return;
            }
            case 18: {
                // Loads config file 0. If that file exists and is non-empty, config 0 is
                // activated; otherwise Config.find of the current store with 2 is applied. On
                // success ConfigTask is posted and onLoaded fires.
                ConfigLoader loader = (ConfigLoader)this.target;
                Callback callback = (Callback)this.payload;
                Objects.requireNonNull(loader);
                try {
                    File file = AppFiles.config(0);
                    loader.load(file);
                    if (file.exists() && file.length() > 0) {
                        ConfigLoader.activate(0);
                    } else {
                        loader.apply(Config.find(ConfigStore.Holder.INSTANCE.current(), 2));
                    }
                    Objects.requireNonNull(callback);
                    App.post(new ConfigTask(callback, 1));
                    loader.events.onLoaded();
                }
                catch (Throwable th) {
                    // On any Throwable, the error is posted as a kind 19 task for the callback,
                    // and the same Config.find fallback is applied before the stack trace is
                    // printed.
                    App.post(new DispatchTask(callback, th, 19));
                    loader.apply(Config.find(ConfigStore.Holder.INSTANCE.current(), 2));
                    th.printStackTrace();
                    return;
                }
                return;
            }
            case 19: {
                ((Callback)this.target).error(Notify.getError(R.string.error_config_parse, (Throwable)this.payload));
                return;
            }
            case 20: {
                // Hands both lists to ListSync.sync.
                ListSync.sync((List)this.target, (List)this.payload);
                return;
            }
            case 21: {
                refreshCollect();
                return;
            }
            case 22: {
                saveKeyword();
                return;
            }
            case 23: {
                ResultListCallback callback = (ResultListCallback)this.target;
                List items = (List)this.payload;
                // Replaces the owner adapter's items with the payload list.
                callback.owner.adapter.setItems(items);
                return;
            }
            case 24: {
                showSearchResults();
                return;
            }
            case 25: {
                reportError();
                return;
            }
            case 26: {
                ((Callback)this.target).r((String)this.payload);
                return;
            }
            case 27: {
                callJsFunction();
                return;
            }
            case 28: {
                // Delivers the supply once: under the provider's lock the pending handler is taken
                // and cleared and the delegate is set, then the handler runs outside the lock. A
                // call after the delegate has left Providers.EMPTY throws IllegalStateException.
                OptionalProvider provider = (OptionalProvider)this.target;
                Supply supply = (Supply)this.payload;
                if (provider.delegate == Providers.EMPTY) {
                    Deferred.Handler handler;
                    synchronized (provider) {
                        handler = provider.handler;
                        provider.handler = null;
                        provider.delegate = supply;
                    }
                    handler.handle(supply);
                    return;
                }
                throw new IllegalStateException("provide() can be called only once.");
            }
            default: {
                // Runs target as a Callable and passes its result to onSuccess or any Exception to
                // onError; onSuccess runs inside the same try, so an Exception thrown by onSuccess
                // is also passed to onError.
                Callable task = (Callable)this.target;
                TaskRunner.Callback callback = (TaskRunner.Callback)this.payload;
                try {
                    Object result = task.call();
                    callback.onSuccess(result);
                    return;
                }
                catch (Exception e) {
                    callback.onError(e);
                    return;
                }
            }
        }
    }

    /**
     * Adds the payload item to the collect adapter together with the activity's current keyword;
     * any Throwable from getKeyword or addResult is ignored.
     */
    private final void refreshCollect() {
        CollectActivity activity = (CollectActivity)this.target;
        Collect item = (Collect)this.payload;
        Objects.requireNonNull(activity);
        try {
            activity.collectAdapter.addResult(item, activity.getKeyword(), false);
        } catch (Throwable ignored) {
        }
    }
}
