/*
 * One class serves many callback roles: the int type chosen at construction picks the branch each
 * callback runs and the class the payload is cast to. As a task listener it passes outcomes to a
 * coroutine continuation, a platform channel result, an intent processor or a future, and
 * otherwise cancels a scheduled future. As a sync task it either clears dropped-event records or
 * reschedules uploads for each transport context that has stored events. send posts a gzip JSON
 * batch over HTTP and turns the reply into a BackendResponse. As a channel handler it drives a
 * background connection service or message reminder notifications, while send, onFrame and
 * onKeyEventHandled ignore type and only cast the payload.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.dranovan.chat.ConnectionForegroundService;
import com.dranovan.chat.MainActivity;
import com.dranovan.chat.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;

public final class MultiplexedHandler implements ChannelCallHandler, CompletionListener, SyncTask, KeyEventListener, VideoSink {
    // Selects which of the callbacks below this instance serves and how the payload is cast.
    public final int type;
    public final Object payload;

    /**
     * Fixes type 4, so onComplete reports task outcomes to the given channel result.
     */
    public MultiplexedHandler(MessagingPlugin plugin, ChannelResult result) {
        this.type = 4;
        this.payload = result;
    }

    /**
     * The caller must pair each type with a payload of the class its branch casts to; a mismatch
     * only shows up as a ClassCastException when the callback fires.
     */
    public MultiplexedHandler(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void onComplete(TaskResult task) {
        int kind = this.type;
        Object obj = this.payload;
        switch (kind) {
            case 2:
                // Type 2 resumes a Kotlin continuation: the raw result on success, otherwise a
                // Result.Failure so the awaiting coroutine throws.
                Continuation resultCallback = (Continuation) obj;
                if (task.isSuccessful()) {
                    resultCallback.resumeWith(task.getResult());
                    return;
                }
                Exception exception = task.getException();
                // A failed task may carry no exception, so a generic one is substituted and the
                // failure still reaches the coroutine.
                if (exception == null) {
                    exception = new Exception("Unknown error");
                }
                resultCallback.resumeWith(new Result.Failure(exception));
                return;
            case 4:
                // Type 4 answers a platform channel call, either with the task result or with an
                // error.
                ChannelResult channelResult = (ChannelResult) obj;
                if (task.isSuccessful()) {
                    channelResult.success(task.getResult());
                    return;
                }
                Exception failure = task.getException();
                // With no exception the top-level message stays null, while the details map uses a
                // fixed fallback text in that case.
                String failureMessage = failure != null ? failure.getMessage() : null;
                HashMap<String, Object> details = new HashMap<>();
                details.put("code", "unknown");
                details.put("message", failure != null ? failure.getMessage() : "An unknown error has occurred.");
                channelResult.error("firebase_messaging", failureMessage, details);
                return;
            case 10:
                // Type 10 hands the payload intent to IntentProcessor.
                IntentProcessor.process((Intent) obj);
                return;
            // Type 11 completes the holder's future with null, signalling completion without a
            // value.
            case 11:
                ((ForegroundHolder) obj).future.complete(null);
                return;
            // Every other type cancels a scheduled future; false lets a run that has already
            // started finish without being interrupted.
            default:
                ((ScheduledFuture) obj).cancel(false);
                return;
        }
    }

    @Override
    public final Object execute() {
        int kind = this.type;
        Object obj = this.payload;
        switch (kind) {
            case 8:
                // Type 8 runs both statements in one transaction, so clearing dropped-event
                // records and stamping the upload time from the store's clock happen together or
                // not at all.
                EventStore eventStore = ((EventStoreHolder) obj).eventStore;
                SQLiteDatabase database = eventStore.getDatabase();
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    // endTransaction commits only if setTransactionSuccessful was reached; an
                    // exception from either statement rolls both back.
                    database.endTransaction();
                }
                return null;
            default:
                // Any other type expects a Quad whose second element is the event store and whose
                // third is the upload scheduler.
                Quad quad = (Quad) obj;
                SQLiteDatabase contextDatabase = ((EventStore) quad.second).getDatabase();
                contextDatabase.beginTransaction();
                ArrayList arrayList;
                try {
                    // The join on events returns only contexts that still have stored events, and
                    // DISTINCT keeps one row per context even when it has many events.
                    Cursor cursor = contextDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                    try {
                        arrayList = new ArrayList();
                        while (cursor.moveToNext()) {
                            LogEvent.Builder builder = LogEvent.builder();
                            builder.setBackendName(cursor.getString(1));
                            // Priority is stored as an int and mapped back through PriorityMapper.
                            builder.priority = PriorityMapper.fromValue(cursor.getInt(2));
                            String encodedExtras = cursor.getString(3);
                            // Extras are stored Base64-encoded; a null column stays null rather
                            // than becoming an empty array.
                            builder.extras = encodedExtras == null ? null : Base64.decode(encodedExtras, Base64.DEFAULT);
                            arrayList.add(builder.build());
                        }
                    } finally {
                        // The cursor is closed before the transaction ends, on success or failure.
                        cursor.close();
                    }
                    contextDatabase.setTransactionSuccessful();
                } finally {
                    contextDatabase.endTransaction();
                }
                // Scheduling starts only after the read transaction has ended, so the scheduler is
                // never called inside it; each rebuilt event is passed with 1 and false.
                int size = arrayList.size();
                for (int index = 0; index < size; index++) {
                    LogEvent logEvent = (LogEvent) arrayList.get(index);
                    ((UploadScheduler) quad.third).schedule(logEvent, 1, false);
                }
                return null;
        }
    }

    /**
     * Ignores type: the payload must be a BackendConfig, and the request Quad holds cookie, URL,
     * batch and API key in that order. Failures while connecting or writing become synthetic 500
     * and 400 responses, but an IOException from reading the reply still propagates to the caller.
     */
    public final BackendResponse send(Quad request) throws IOException {
        BackendConfig backendConfig = (BackendConfig) this.payload;
        URL url = (URL) request.second;
        String requestTag = TransportLogging.tag("CctTransportBackend");
        if (Log.isLoggable(requestTag, Log.INFO)) {
            Log.i(requestTag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // 30 s to connect, 130 s to read.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(130000);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here; 301, 302 and 307 are handed back to the caller with the
        // Location URL instead.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/5.0.0 android/");
        // The body is gzip-compressed JSON, matching the GZIPOutputStream below.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String cookie = (String) request.first;
        if (cookie != null) {
            // A cookie value v is sent as the header Cookie: NID=v.
            httpURLConnection.setRequestProperty("Cookie", "NID=".concat(cookie));
        }
        String apiKey = (String) request.fourth;
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Closing the gzip stream at the end of this block writes the gzip trailer, which must
        // happen before the response is read.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             OutputStream gzipStream = new GZIPOutputStream(outputStream)) {
            BatchData batchData = backendConfig.batchData;
            LogBatch logBatch = (LogBatch) request.third;
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(gzipStream);
            BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
            EncoderConfig encoderConfig = (EncoderConfig) batchData.encoderConfig;
            // Encoder settings come from the config's batch data; closing and flushing the encoder
            // pushes buffered JSON into the gzip stream before it closes.
            JsonEncoder jsonEncoder = new JsonEncoder(bufferedWriter, encoderConfig.objectEncoders, encoderConfig.valueEncoders, encoderConfig.fallbackEncoder, encoderConfig.ignoreNullValues);
            jsonEncoder.add(logBatch);
            jsonEncoder.close();
            jsonEncoder.writer.flush();
        } catch (ConnectException | UnknownHostException connectFailure) {
            TransportLogging.error("CctTransportBackend", "Couldn't open connection, returning with 500", connectFailure);
            return new BackendResponse(500, null, 0L, null);
        } catch (TransportException | IOException encodeFailure) {
            TransportLogging.error("CctTransportBackend", "Couldn't encode request, returning with 400", encodeFailure);
            return new BackendResponse(400, null, 0L, null);
        }
        // getResponseCode blocks until the server replies and may throw IOException out of the
        // method.
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = TransportLogging.tag("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        TransportLogging.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        TransportLogging.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // A missing Location header makes new URL(null) throw MalformedURLException, which leaves
        // the method.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String location = httpURLConnection.getHeaderField("Location");
            return new BackendResponse(responseCode, new URL(location), 0L, null);
        }
        // Other non-200 codes carry only the code, with a wait time of 0.
        if (responseCode != 200) {
            return new BackendResponse(responseCode, null, 0L, null);
        }
        try (InputStream inputStream = httpURLConnection.getInputStream();
             InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            InputStreamReader inputStreamReader = new InputStreamReader(responseStream);
            // Only the wait time parsed from the body is kept.
            long waitMillis = ResponseParser.parse(new BufferedReader(inputStreamReader)).waitMillis;
            String setCookie = httpURLConnection.getHeaderField("Set-Cookie");
            // Picks the NID value out of the Set-Cookie header, if present.
            String nid = null;
            if (setCookie != null) {
                // Example: "Path=/; NID=abc=1" splits into "Path=/" and "NID=abc=1"; the limit of
                // 2 keeps "abc=1" whole, and the first NID found wins.
                for (String part : setCookie.split(";")) {
                    String[] pair = part.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals("NID")) {
                        nid = pair[1];
                        break;
                    }
                }
            }
            return new BackendResponse(responseCode, null, waitMillis, nid);
        }
    }

    @Override
    public final void onFrame(VideoFrame videoFrame) {
        // Ignores type; the payload must be the VideoSource that VideoSource.b receives with each
        // frame.
        VideoSource.b((VideoSource) this.payload, videoFrame);
    }

    @Override
    public final void onKeyEventHandled(Object reply) {
        String errorMessage;
        // The payload is itself a MultiplexedHandler, and its payload is the KeyEventDelegate to
        // notify.
        MultiplexedHandler multiplexedHandler = (MultiplexedHandler) this.payload;
        boolean handled = false;
        // A null reply counts as unhandled; a reply without a boolean handled field is logged and
        // also counts as unhandled.
        if (reply == null) {
            errorMessage = null;
        } else {
            try {
                handled = ((JSONObject) reply).getBoolean("handled");
                errorMessage = null;
            } catch (JSONException jsonException) {
                errorMessage = "Unable to unpack JSON message: " + jsonException;
            }
        }
        if (errorMessage != null) {
            Log.e("KeyEventChannel", errorMessage);
        }
        ((KeyEventDelegate) multiplexedHandler.payload).onHandled(handled);
    }

    @Override
    public final void onMethodCall(ChannelCall methodCall, ChannelResult result) {
        // Type 0 serves the background-connection channel; every other type serves message
        // reminders.
        int kind = this.type;
        Object obj = this.payload;
        switch (kind) {
            case 0:
                BackgroundState backgroundState = (BackgroundState) obj;
                MainActivity mainActivity = backgroundState.activity;
                Object arguments = methodCall.arguments;
                Object enabledArgument = null;
                // Non-map arguments are treated as missing, which makes the size checks below
                // fail.
                Map map = arguments instanceof Map ? (Map) arguments : null;
                String method = methodCall.method;
                if (method.equals("state")) {
                    // state accepts no arguments at all; any argument yields INVALID_ARGUMENTS.
                    if (arguments == null) {
                        Map state = ServiceStatus.currentState();
                        result.success(state);
                        break;
                    } else {
                        result.error("INVALID_ARGUMENTS", "\u540e\u53f0\u8fde\u63a5\u53c2\u6570\u65e0\u6548", null);
                        break;
                    }
                } else if (method.equals("setEnabled")) {
                    if (map != null) {
                        enabledArgument = map.get("enabled");
                    }
                    Boolean enabledFlag = enabledArgument instanceof Boolean ? (Boolean) enabledArgument : null;
                    // setEnabled needs a map with exactly one entry holding a Boolean enabled;
                    // extra keys or a non-Boolean value are rejected.
                    if ((map != null && map.size() == 1) && enabledFlag != null) {
                        // Disabling stops the service and answers at once with the new state.
                        if (!enabledFlag.booleanValue()) {
                                ServiceStatus.stop(mainActivity);
                            Map state = ServiceStatus.currentState();
                            result.success(state);
                            break;
                        } else if (ConnectionForegroundService.foregroundStarted) {
                            Map state = ServiceStatus.currentState();
                            result.success(state);
                            break;
                        } else if (backgroundState.resumed && !mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                            // Only one start may be in flight: a second request while
                            // pendingResult is set gets BACKGROUND_START_BUSY.
                            if (backgroundState.pendingResult != null) {
                                result.error("BACKGROUND_START_BUSY", "\u540e\u53f0\u8fde\u63a5\u6b63\u5728\u5f00\u542f", null);
                                break;
                            } else {
                                // On the success path the result is not answered here; it stays in
                                // pendingResult alongside the timeout task posted below.
                                backgroundState.pendingResult = result;
                                try {
                                    // serviceRunning is set before the start call and reset if
                                    // that call throws.
                                    ConnectionForegroundService.serviceRunning = true;
                                    try {
                                        // Each start bumps the shared generation counter and sends
                                        // the new value as requestGeneration; for example,
                                        // generation 3 becomes 4 and the intent carries 4.
                                        int nextGeneration = ConnectionForegroundService.generation + 1;
                                        ConnectionForegroundService.generation = nextGeneration;
                                        Intent startIntent = new Intent(mainActivity, ConnectionForegroundService.class).putExtra("requestGeneration", nextGeneration);
                                        // Before API 26 a plain startService is used; from API 26
                                        // on the start goes through startForegroundService.
                                        if (Build.VERSION.SDK_INT < 26) {
                                            mainActivity.startService(startIntent);
                                        } else {
                                            NotificationChannelFinder.startForegroundService(mainActivity, startIntent);
                                        }
                                    } catch (RuntimeException startFailure) {
                                        ConnectionForegroundService.serviceRunning = false;
                                        // Rethrowing passes the failure to the outer catch, which
                                        // clears pendingResult and reports
                                        // BACKGROUND_START_UNAVAILABLE.
                                        throw startFailure;
                                    }
                                    // A type-3 TimeoutTask for this state runs 4000 ms later and
                                    // is kept in backgroundState.timeoutTask.
                                    TimeoutTask timeoutTask = new TimeoutTask(3, backgroundState);
                                    backgroundState.handler.postDelayed(timeoutTask, 4000L);
                                    backgroundState.timeoutTask = timeoutTask;
                                    break;
                                } catch (RuntimeException unused) {
                                    backgroundState.pendingResult = null;
                                    result.error("BACKGROUND_START_UNAVAILABLE", "\u7cfb\u7edf\u6682\u672a\u5141\u8bb8\u540e\u53f0\u8fde\u63a5", null);
                                    break;
                                }
                            }
                        } else {
                            result.error("BACKGROUND_START_UNAVAILABLE", "\u8bf7\u5728\u5e94\u7528\u524d\u53f0\u5f00\u542f\u540e\u53f0\u8fde\u63a5", null);
                            break;
                        }
                    } else {
                        result.error("INVALID_ARGUMENTS", "\u540e\u53f0\u8fde\u63a5\u53c2\u6570\u65e0\u6548", null);
                        break;
                    }
                } else {
                    result.notImplemented();
                    break;
                }
            default:
                MessageNotifier messageNotifier = (MessageNotifier) obj;
                String methodName = methodCall.method;
                ReminderState reminderState = messageNotifier.reminderState;
                NotificationManager notificationManager = messageNotifier.notificationManager;
                SharedPreferences sharedPreferences = messageNotifier.preferences;
                MainActivity notifierActivity = messageNotifier.activity;
                Object callArguments = methodCall.arguments;
                // As in the other channel, non-map arguments count as missing.
                Map argumentMap = callArguments instanceof Map ? (Map) callArguments : null;
                switch (methodName) {
                    case "clearAll":
                        // clearAll takes no arguments and removes every notification this app has
                        // posted.
                        if (callArguments == null) {
                            notificationManager.cancelAll();
                            result.success(null);
                            break;
                        } else {
                            result.error("INVALID_ARGUMENTS", "\u63d0\u9192\u53c2\u6570\u65e0\u6548", null);
                            break;
                        }
                    case "clear":
                        // clear needs exactly the token and badge keys; the size check rejects any
                        // extra key.
                        if (argumentMap != null && argumentMap.size() == 2) {
                            Object clearTokenValue = argumentMap.get("token");
                            String clearToken = clearTokenValue instanceof String ? (String) clearTokenValue : null;
                            Object clearBadgeValue = argumentMap.get("badge");
                            Number clearBadgeNumber = clearBadgeValue instanceof Number ? (Number) clearBadgeValue : null;
                            Integer clearBadge = clearBadgeNumber != null ? Integer.valueOf(clearBadgeNumber.intValue()) : null;
                            // The token must match tokenPattern and the badge must lie in 0 to
                            // 1000000 inclusive, so -1 and 1000001 are rejected; numbers are
                            // truncated by intValue, so 2.9 counts as 2.
                            if (!(clearToken == null || !reminderState.tokenPattern.matcher(clearToken).matches() || clearBadge == null || clearBadge.intValue() < 0 || clearBadge.intValue() >= 1000001)) {
                                // Reminders are posted with the token as tag and id 0, so cancel
                                // uses the same pair.
                                notificationManager.cancel(clearToken, 0);
                                result.success(null);
                                break;
                            } else {
                                result.error("INVALID_ARGUMENTS", "\u63d0\u9192\u53c2\u6570\u65e0\u6548", null);
                                break;
                            }
                        } else {
                            result.error("INVALID_ARGUMENTS", "\u63d0\u9192\u53c2\u6570\u65e0\u6548", null);
                            break;
                        }
                    case "show":
                        // show needs exactly four keys: token, count, badge and sound.
                        if (argumentMap != null && argumentMap.size() == 4) {
                            Object tokenValue = argumentMap.get("token");
                            String token = tokenValue instanceof String ? (String) tokenValue : null;
                            Object countValue = argumentMap.get("count");
                            Number countNumber = countValue instanceof Number ? (Number) countValue : null;
                            Integer count = countNumber != null ? Integer.valueOf(countNumber.intValue()) : null;
                            Object badgeValue = argumentMap.get("badge");
                            Number badgeNumber = badgeValue instanceof Number ? (Number) badgeValue : null;
                            Integer badge = badgeNumber != null ? Integer.valueOf(badgeNumber.intValue()) : null;
                            Object soundValue = argumentMap.get("sound");
                            Boolean sound = soundValue instanceof Boolean ? (Boolean) soundValue : null;
                            // count must be at least 1 after truncation, so 0.5 becomes 0 and
                            // fails; badge uses the same 0 to 1000000 range as clear, and sound
                            // must be a Boolean.
                            if (!(token == null || !reminderState.tokenPattern.matcher(token).matches() || count == null || count.intValue() <= 0 || badge == null || badge.intValue() < 0 || badge.intValue() >= 1000001 || sound == null)) {
                                // Both the enabled preference, which defaults to true, and the
                                // notifier's own canNotify check must allow posting.
                                if (!sharedPreferences.getBoolean("enabled", true) || !messageNotifier.canNotify()) {
                                    result.error("NOTIFICATION_PERMISSION", "\u7cfb\u7edf\u672a\u5141\u8bb8\u6d88\u606f\u63d0\u9192", null);
                                    break;
                                } else {
                                    Intent intent = new Intent(notifierActivity, MainActivity.class);
                                    intent.setAction("com.dranovan.chat.OPEN_MESSAGE_REMINDER");
                                    // Putting the token in the data URI makes each token's intent
                                    // distinct, so PendingIntents sharing request code 0 with
                                    // FLAG_UPDATE_CURRENT don't overwrite one another across
                                    // tokens.
                                    intent.setData(Uri.parse("dranovan-reminder://" + token));
                                    // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity
                                    // instead of stacking a new one.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.putExtra("message_reminder_route", token);
                                    // FLAG_IMMUTABLE is required for PendingIntents from API 31
                                    // on.
                                    PendingIntent activity = PendingIntent.getActivity(notifierActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                    int sdkInt = Build.VERSION.SDK_INT;
                                    Notification.Builder builder;
                                    // From API 26 the builder is made through NotificationBuilders
                                    // after NotificationChannelFinder.init; older versions use the
                                    // plain constructor.
                                    if (sdkInt >= 26) {
                                        NotificationChannelFinder.init();
                                        builder = NotificationBuilders.create(notifierActivity);
                                    } else {
                                        builder = new Notification.Builder(notifierActivity);
                                    }
                                    // Only a stored language of "zh" picks the first text; any
                                    // other value, or the "en" default when nothing is stored,
                                    // gives the English one.
                                    String contentText = ObjectUtils.areEqual(notifierActivity.getSharedPreferences("whisplot_display_language", Context.MODE_PRIVATE).getString("language", "en"), "zh") ? "\u4f60\u6709\u65b0\u6d88\u606f" : "You have new messages";
                                    // The shown number is capped at 999, so a count of 1500 shows
                                    // 999; VISIBILITY_SECRET hides the notification on the lock
                                    // screen, and when sound is false setOnlyAlertOnce keeps
                                    // updates to an already shown notification silent.
                                    builder.setSmallIcon(R.drawable.ic_stat_message).setContentTitle("Whisplot").setContentText(contentText).setContentIntent(activity).setAutoCancel(true).setCategory(Notification.CATEGORY_MESSAGE).setVisibility(Notification.VISIBILITY_SECRET).setNumber(count.intValue() <= 999 ? count.intValue() : 999).setOnlyAlertOnce(!sound.booleanValue());
                                    // From API 26 sound is governed by the notification channel,
                                    // so only older versions need DEFAULT_SOUND set on the
                                    // notification.
                                    if (sdkInt < 26 && sound.booleanValue()) {
                                        builder.setDefaults(Notification.DEFAULT_SOUND);
                                    }
                                    try {
                                        // Tag token with id 0 means a repeated show for the same
                                        // token replaces the earlier notification.
                                        notificationManager.notify(token, 0, builder.build());
                                        result.success(null);
                                        break;
                                    } catch (SecurityException unused2) {
                                        result.error("NOTIFICATION_PERMISSION", "\u7cfb\u7edf\u672a\u5141\u8bb8\u6d88\u606f\u63d0\u9192", null);
                                        break;
                                    }
                                }
                            } else {
                                result.error("INVALID_ARGUMENTS", "\u63d0\u9192\u53c2\u6570\u65e0\u6548", null);
                                break;
                            }
                        } else {
                            result.error("INVALID_ARGUMENTS", "\u63d0\u9192\u53c2\u6570\u65e0\u6548", null);
                            break;
                        }
                    case "state":
                        if (callArguments == null) {
                            Map reminderStateMap = messageNotifier.getStatus();
                            result.success(reminderStateMap);
                            break;
                        } else {
                            result.error("INVALID_ARGUMENTS", "\u63d0\u9192\u53c2\u6570\u65e0\u6548", null);
                            break;
                        }
                    case "setEnabled":
                        Object enabledEntry = argumentMap != null ? argumentMap.get("enabled") : null;
                        Boolean enabledSetting = enabledEntry instanceof Boolean ? (Boolean) enabledEntry : null;
                        if ((argumentMap != null && argumentMap.size() == 1) && enabledSetting != null) {
                            // The preference is saved before any permission prompt, regardless of
                            // how the prompt ends.
                            sharedPreferences.edit().putBoolean("enabled", enabledSetting).apply();
                            if (enabledSetting) {
                                // Below API 33 posting needs no runtime permission; from 33 on,
                                // POST_NOTIFICATIONS must already be granted to answer at once.
                                if (Build.VERSION.SDK_INT < 33 || notifierActivity.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                                    sharedPreferences.edit().putBoolean("prompted", true).apply();
                                    Map enabledState = messageNotifier.getStatus();
                                    result.success(enabledState);
                                    break;
                                } else if (messageNotifier.permissionResult != null) {
                                    result.error("NOTIFICATION_BUSY", "\u7cfb\u7edf\u901a\u77e5\u6388\u6743\u6b63\u5728\u5904\u7406", null);
                                    break;
                                } else {
                                    // The result is held in permissionResult and is not answered
                                    // in this method; 58142 is passed as the request code of the
                                    // permission prompt.
                                    messageNotifier.permissionResult = result;
                                    sharedPreferences.edit().putBoolean("prompted", true).apply();
                                    notifierActivity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 58142);
                                    break;
                                }
                            } else {
                                // Disabling also removes every posted notification before
                                // reporting the status.
                                notificationManager.cancelAll();
                                Map disabledState = messageNotifier.getStatus();
                                result.success(disabledState);
                                break;
                            }
                        } else {
                            result.error("INVALID_ARGUMENTS", "\u63d0\u9192\u53c2\u6570\u65e0\u6548", null);
                            break;
                        }
                    default:
                        result.notImplemented();
                        break;
                }
                break;
        }
    }
}
