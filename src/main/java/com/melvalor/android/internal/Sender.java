/*
 * Builds HTTP requests that fetch a JSON config object and post JSON event arrays, sends them on a
 * background thread, and reports each outcome on the main thread. updateConfig takes the endpoint
 * URIs from the shared config, either as given URLs or assembled from account, dataset, domain,
 * protocol and port. A Request builds its URL and gzip body up front and records any building
 * error on itself instead of throwing. sendRequest then opens the connection, writes or fetches,
 * and hands the bytes to a parser supplied by the caller. Each outcome goes through handleFailure,
 * handleSuccessJson or handleSuccessJsonArray, which call the weakly held callback, append to the
 * matching History when one is set, and run its post-callback hook.
 */
package com.melvalor.android.internal;

import android.net.Uri;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.melvalor.android.LogLevel;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.NetworkingUtil;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InvalidObjectException;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/* Meant for immediate internal use */
class Sender {
    /**
     * Log tag passed to Logger by updateConfig and sendRequest.
     */
    protected static String TAG = "Sender";

    /**
     * Upper bound, exclusive, on an error body that is kept as Response.errorString; bodies of
     * 10000 bytes or more, and empty ones, are dropped.
     */
    private static final int MAX_ERROR_RESPONSE_BYTES = 10000;

    /**
     * Loaded in reset from DependencyManager; updateConfig reads endpoint settings from it and
     * sendRequest reads the timeouts.
     */
    private Config config;
    /**
     * Null when neither urlConfig nor the assembled default could be turned into a Uri; a Request
     * built on null then fails with "Uri null".
     */
    protected Uri uriConfig;
    /**
     * Same rule as uriConfig, for the events endpoint.
     */
    protected Uri uriEvents;

    // These variables should only be accessed on the main thread
    protected History<JSONObject> configHistory;
    /**
     * Neither history is created in the code shown, so every handler and reset checks for null
     * before touching one.
     */
    protected History<JSONArray> eventHistory;

    /**
     * Calls reset even though both histories are still null, so the only effect here is loading
     * config and building both endpoint URIs.
     */
    Sender() {
        reset();
    }

    /* ---- Public API ---- */

    interface FailureCallback {
        /**
         * response is null when the failure happens before any HTTP response exists: URL building,
         * connection creation, or executor rejection.
         */
        void onSendFailure(@NonNull Object sender, @NonNull UUID uuid, @Nullable final Response response, @NonNull Exception e);
    }
    interface SuccessJsonCallback {
        /**
         * Runs on the main thread; jsonResponse is an empty object when the body was empty.
         */
        void onSendSuccessJson(@NonNull Object sender, @NonNull UUID uuid, @NonNull final Response response, @NonNull JSONObject jsonResponse);
    }
    interface SuccessJsonArrayCallback {
        /**
         * Runs on the main thread; jsonResponse is an empty array when the body was empty.
         */
        void onSendSuccessJsonArray(@NonNull Object sender, @NonNull UUID uuid, @NonNull final Response response, @NonNull JSONArray jsonResponse);
    }

    /**
     * Returns the request's UUID at once, so callers can match the later asynchronous callback to
     * this call, even when the request failed before sending.
     */
    @NonNull
    UUID requestConfigWithParams(@NonNull final ArrayList<String> paths, final Long timeSinceLastCheckMillis,
                                 @NonNull final WeakReference<SuccessJsonCallback> successBlock,
                                 @Nullable final WeakReference<FailureCallback> failureBlockRef) {
        // Each entry in paths becomes one URI path segment under uriConfig, e.g. ["a","b"] turns
        // .../appConfig into .../appConfig/a/b.
        final Request request = new Request(Request.Type.CONFIG, this.uriConfig, paths, null, null, null, null, null, failureBlockRef);
        // A building error is reported without touching the network; the failure callback still
        // arrives later on the main thread.
        if (request.exception != null) {
            handleFailure(request, null, request.exception);
            return request.uuid;
        }
        // Makes the fetch conditional. A 304 reply falls outside 200 to 299, so sendRequest treats
        // it as a failure, not as an empty success.
        if (timeSinceLastCheckMillis != null) {
            request.headers.put("If-Modified-Since", NetworkingUtil.httpDateStringFromMillis(timeSinceLastCheckMillis));
        }
        // The callback below runs on the background thread; only the handle* calls move the result
        // to the main thread.
        sendRequest(request, new InternalProcessResponseCallback() {
            @Override
            public void processResponse(@NonNull Response response) {
                // An empty or missing body counts as success with an empty JSONObject.
                JSONObject jsonObject = new JSONObject();
                if (response.data != null && response.data.length > 0) {
                    try {
                        String str = new String(response.data, Constants.CHARSET_UTF_8);
                        jsonObject = new JSONObject(str);
                    } catch (Exception e) {
                        // Wraps the parse error so the failure callback sees a deserialization
                        // error with the original as cause, while the Response stays available.
                        InvalidObjectException inverr = new InvalidObjectException("Could not deserialize config response");
                        inverr.initCause(e);
                        handleFailure(request, response, inverr);
                        return;
                    }
                }
                handleSuccessJson(successBlock, request, response, jsonObject);
            }
        });
        return request.uuid;
    }

    /**
     * Returns the request UUID immediately; the outcome arrives later through the callbacks on the
     * main thread.
     */
    @NonNull
    UUID sendEvents(@NonNull JSONArray events, @Nullable String clientTimeZone, @Nullable final WeakReference<SuccessJsonArrayCallback> successBlock,
                    @Nullable final WeakReference<FailureCallback> failureBlockRef) {
        Map<String, String> queries = new HashMap<>();
        // Stamped when the request is built, as epoch milliseconds in decimal, e.g.
        // "1700000000000".
        queries.put("clientSendTimestamp", String.valueOf(System.currentTimeMillis()));
        // The time zone query is left out entirely when the string is null or not valid to
        // StringUtil.
        if (StringUtil.isValid(clientTimeZone)) {
            queries.put("clientTimeZone", clientTimeZone);
        }
        // The events array goes in as payloadArray, so the Request constructor gzips it as an
        // application/json body and the send becomes a POST.
        final Request request = new Request(Request.Type.EVENTS, this.uriEvents, null, queries, events, null, null, null, failureBlockRef);
        if (request.exception != null) {
            handleFailure(request, null, request.exception);
            return request.uuid;
        }
        sendRequest(request, new InternalProcessResponseCallback() {
            @Override
            public void processResponse(@NonNull Response response) {
                // An empty event response counts as success with an empty JSONArray, never as a
                // parse error.
                JSONArray jsonArray = new JSONArray();
                if (response.data != null && response.data.length > 0) {
                    try {
                        String str = new String(response.data, Constants.CHARSET_UTF_8);
                        jsonArray = new JSONArray(str);
                    } catch (Exception e) {
                        // Same wrapping as for config, with the Response still passed so its code
                        // and headers stay visible to the failure callback.
                        InvalidObjectException inverr = new InvalidObjectException("Could not deserialize event response");
                        inverr.initCause(e);
                        handleFailure(request, response, inverr);
                        return;
                    }
                }
                // handleSuccessJsonArray records into eventHistory, the only handler that does so
                // on success.
                handleSuccessJsonArray(successBlock, request, response, jsonArray);
            }
        });
        return request.uuid;
    }

    /* ---- History ---- */

    /* Modify from the main thread only */
    static class History<T> {
        /* Modify from the main thread only */
        static class Entry<T> {
            /**
             * The Request that produced the outcome, kept so the UUID, URL and headers can be
             * inspected afterwards.
             */
            @NonNull
            final Request request;
            /**
             * Null for failures raised before any response existed.
             */
            @Nullable
            final Response response;
            /**
             * The parsed JSON on success; always null in failure entries.
             */
            @Nullable
            final T output;
            /**
             * Null in success entries; set in every failure entry.
             */
            @Nullable
            final Exception exception;
            Entry(@NonNull Request request, @Nullable Response response, @Nullable T object, @Nullable Exception exception) {
                this.request = request;
                this.response = response;
                this.output = object;
                this.exception = exception;
            }
        }

        /**
         * Appended to in completion order, one entry per finished request, and emptied only by
         * reset.
         */
        final List<Entry<T>> results;
        /* Modify from the main thread only */
        volatile int successCount;
        /* Modify from the main thread only */
        volatile int failCount;

        /* Modify from the main thread only */
        private volatile WeakReference<Runnable> postCallbackHook;

        /**
         * Starts empty; successCount plus failCount equals results.size() as long as entries are
         * added only by the three handlers.
         */
        History() {
            results = new ArrayList<>();
            successCount = 0;
            failCount = 0;
        }

        /**
         * Clears entries and both counters together so the counts keep matching the list.
         */
        private void reset() {
            results.clear();
            successCount = 0;
            failCount = 0;
        }
    }

    /* ---- Request/response internals ---- */

    private interface InternalProcessResponseCallback {
        /**
         * Called on the background thread after a 2xx response has been read; it must hand its
         * result to a handle* method itself.
         */
        void processResponse(@NonNull Response response);
    }

    /**
     * Built only after getResponseCode succeeds, so code, message and headers always come from a
     * real HTTP reply.
     */
    static class Response {
        final int code;
        final String message;
        final Map<String, List<String>> headers;
        /**
         * Filled only on the 2xx path, after gzip decoding when the reply is gzip encoded.
         */
        byte[] data;
        /**
         * Filled only for non-2xx replies whose error body is between 1 and 9999 bytes.
         */
        String errorString;

        private Response(int code, String message, Map<String, List<String>> headers) {
            this.code = code;
            this.message = message;
            this.headers = headers;
        }
    }

    protected static class Request {
        /**
         * Source-only StringDef, so lint restricts the type argument to these two strings and
         * nothing remains at runtime.
         */
        @Retention(RetentionPolicy.SOURCE)
        @StringDef({Request.Type.EVENTS, Request.Type.CONFIG})
        public @interface Type {
            String EVENTS = "events";
            String CONFIG = "config";
        }
        @NonNull
        final String type;
        /**
         * Null exactly when URL building failed; exception is then set as well.
         */
        @Nullable
        final URL url;
        /**
         * Filled by the constructor (Content-Type, Content-Encoding) and by callers such as
         * If-Modified-Since; sendRequest copies every entry onto the connection.
         */
        @NonNull
        final Map<String, String> headers = new HashMap<>();
        /**
         * Serves as the id returned to callers and, in multipart bodies, as the boundary string.
         */
        @NonNull
        final UUID uuid = UUID.randomUUID();
        /**
         * Gzip-compressed bytes; null when there is no payload or body building failed, in which
         * case sendRequest sends a GET.
         */
        @Nullable
        byte[] postBody;
        /**
         * First error met during construction; later steps keep the earlier one and skip their
         * work.
         */
        @Nullable
        Exception exception;
        /**
         * Held weakly, so the failure callback is skipped if its owner has been collected.
         */
        @Nullable
        final WeakReference<FailureCallback> weakFailureCallback;

        /* Payload is a JSONArray or JSONObject, raw postData, or JSON together with postData as multipart */
        private Request(@NonNull @Type final String type, @Nullable final Uri baseUri, @Nullable List<String> paths,
                        @Nullable Map<String, String> queries, @Nullable final JSONArray payloadArray, @Nullable final JSONObject payloadObject,
                        @Nullable final byte[] postData, @Nullable final String postDataMimeType,
                        @Nullable final WeakReference<FailureCallback> weakFailureCallback) {
            // Type is assigned before any step that can fail, because the failure handlers branch
            // on it.
            this.type = type;
            this.weakFailureCallback = weakFailureCallback;
            Uri uri;
            URL builtUrl;
            String debugUriString = null;
            if (baseUri != null) {
                debugUriString = baseUri.toString();
            }
            try {
                uri = baseUri;
                // Paths are applied only when a base URI exists; a null base falls through to the
                // null check below.
                if (paths != null && baseUri != null) {
                    Uri.Builder uriBuilder = baseUri.buildUpon();
                    for (String path : paths) {
                        uriBuilder = uriBuilder.appendPath(path);
                    }
                    uri = uriBuilder.build();
                }
                if (queries != null) {
                    uri = NetworkingUtil.addQueryParams(queries, uri);
                }
                // Turns a missing endpoint into an exception so it takes the same recording path
                // as a malformed URL.
                if (uri == null) {
                    throw new NullPointerException("Uri null");
                }
                debugUriString = uri.toString();
                // Building a java.net.URL from the Android Uri string rejects strings that Uri
                // accepted but URL cannot parse, such as an unknown scheme.
                builtUrl = new URL(debugUriString);
            } catch (Exception e) {
                if (exception == null) {
                    exception = e;
                }
                // The paths and queries are logged as "null" when absent so the log line always
                // builds.
                String paths_string = "null";
                if (paths != null) {
                    paths_string = paths.toString();
                }
                String queries_string = "null";
                if (queries != null) {
                    queries_string = queries.toString();
                }
                SafetyUtil.assertFail(LogLevel.ERROR, "Sender issue with " + type + " url: " + debugUriString + " paths: " + paths_string +
                        " queries: " + queries_string, e, false);
                builtUrl = null;
            }
            this.url = builtUrl;

            // Stops before the body is built, so a request with a bad URL never carries a
            // postBody.
            if (exception != null) {
                return;
            }
            postBody = null;

            if (payloadArray != null || payloadObject != null || postData != null) {
                // Raw postData and its MIME type must come together; either one without the other
                // is rejected, even when JSON is also present.
                if ((postData != null) != StringUtil.isValid(postDataMimeType)) {
                    RuntimeException e = new RuntimeException("Unable to send request, postData and postDataMimeType must exist as pair.");
                    if (exception == null) {
                        exception = e;
                    }
                    SafetyUtil.assertFail(LogLevel.ERROR, "Sender exception", e, true);
                    return;
                }

                String jsonString = null;
                // If both array and object are given, the object's string is used
                if (payloadArray != null) {
                    jsonString = payloadArray.toString();
                    if (jsonString == null) {
                        RuntimeException e = new RuntimeException("Unable to send request, could not serialize JSON");
                        if (exception == null) {
                            exception = e;
                        }
                        SafetyUtil.assertFail(LogLevel.ERROR, "Sender exception", e, true);
                        return;
                    }
                }
                if (payloadObject != null) {
                    jsonString = payloadObject.toString();
                    if (jsonString == null) {
                        RuntimeException e = new RuntimeException("Unable to send request, could not serialize JSON");
                        if (exception == null) {
                            exception = e;
                        }
                        SafetyUtil.assertFail(LogLevel.ERROR, "Sender exception", e, true);
                        return;
                    }
                }

                // Gzip writes into memory, so the full compressed body and its length are known
                // before sending, which fixed-length streaming needs.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                GZIPOutputStream gzipStream = null;
                try {
                    gzipStream = new GZIPOutputStream(baos);

                    // JSON together with raw data gives a two-part multipart body: a "meta" JSON
                    // part, then the raw part, closed by the terminating boundary.
                    if (jsonString != null && postData != null) {
                        String boundaryString = uuid.toString();
                        headers.put("Content-Type", "multipart/form-data; boundary=" + boundaryString);
                        gzipStream.write(("--" + boundaryString + "\r\n").getBytes(Constants.CHARSET_UTF_8));
                        gzipStream.write("Content-Disposition: form-data; name=\"meta\"\r\n".getBytes(Constants.CHARSET_UTF_8));
                        gzipStream.write("Content-Type: application/json\r\n\r\n".getBytes(Constants.CHARSET_UTF_8));
                        gzipStream.write(jsonString.getBytes(Constants.CHARSET_UTF_8));
                        gzipStream.write("\r\n".getBytes(Constants.CHARSET_UTF_8));

                        // The raw part is named after the MIME top-level type, e.g. "image/png"
                        // gives "image"; no slash, or a slash at index 0, gives "undefined".
                        int slashIdx = postDataMimeType.indexOf('/');
                        String partName = "undefined";
                        if (slashIdx > 0) {
                            partName = postDataMimeType.substring(0, slashIdx);
                        }
                        gzipStream.write(("--" + boundaryString + "\r\n").getBytes(Constants.CHARSET_UTF_8));
                        gzipStream.write(("Content-Disposition: form-data; name=\"" + partName + "\"; size=" + String.valueOf(postData.length) +
                                "\r\n").getBytes(Constants.CHARSET_UTF_8));
                        gzipStream.write(("Content-Type: " + postDataMimeType + "\r\n\r\n").getBytes(Constants.CHARSET_UTF_8));
                        gzipStream.write(postData);
                        gzipStream.write("\r\n".getBytes(Constants.CHARSET_UTF_8));

                        gzipStream.write(("--" + boundaryString + "--\r\n").getBytes(Constants.CHARSET_UTF_8));
                    } else if (jsonString != null) {
                        headers.put("Content-Type", "application/json;charset=utf-8");
                        gzipStream.write((jsonString.getBytes(Constants.CHARSET_UTF_8)));
                    } else {
                        headers.put("Content-Type", postDataMimeType);
                        gzipStream.write(postData);
                    }
                    // Closing finishes the gzip trailer; the bytes must be taken from baos after
                    // this, or the body would be cut short.
                    gzipStream.flush();
                    gzipStream.close();

                    postBody = baos.toByteArray();
                    // Set only after compression succeeded, so a failed build leaves no gzip
                    // header without a body.
                    headers.put("Content-Encoding", "gzip");
                } catch (Exception e) {
                    if (exception == null) {
                        exception = e;
                    }
                    SafetyUtil.assertFail(LogLevel.ERROR, "Sender exception, unable to create request", e, true);
                } finally {
                    // Runs after the explicit close as well; closeSafely covers the path where an
                    // exception skipped that close.
                    SafetyUtil.closeSafely(gzipStream, true);
                }
            }
        }
    }

    /* ---- Internals---- */

    private void handleFailure(@NonNull final Request request, @Nullable final Response response, @NonNull final Exception exception) {
        // Always posts to the main handler, even when already on main, so callers never get a
        // callback during their own call.
        SafetyUtil.runAsyncOnHandler(SafetyUtil.sMainHandler, new SafetyUtil.SafeRunnable() {
            @MainThread
            @Override
            public void runImpl() {
                SafetyUtil.assertOnMain();
                // Callback first, then history, then hook, so a hook sees the history already
                // holding this entry.
                WeakReference<FailureCallback> weakCallback = request.weakFailureCallback;
                FailureCallback callback = null;
                if (weakCallback != null) {
                    callback = weakCallback.get();
                }
                if (callback != null) {
                    callback.onSendFailure(Sender.this, request.uuid, response, exception);
                }

                Runnable hook = null;
                // Any type other than EVENTS is recorded as config.
                if (Request.Type.EVENTS.equals(request.type)) {
                    if (eventHistory != null) {
                        eventHistory.failCount++;
                        eventHistory.results.add(new History.Entry<>(request, response, null, exception));
                        if (eventHistory.postCallbackHook != null) {
                            hook = eventHistory.postCallbackHook.get();
                        }
                    }
                } else {
                    if (configHistory != null) {
                        configHistory.failCount++;
                        configHistory.results.add(new History.Entry<>(request, response, null, exception));
                        if (configHistory.postCallbackHook != null) {
                            hook = configHistory.postCallbackHook.get();
                        }
                    }
                }

                // The hook is weakly held too; it runs only if it is still reachable and a
                // matching history exists.
                if (hook != null) {
                    hook.run();
                }
            }
        });
    }

    /**
     * Config-only success path; an events request reaching it is asserted instead of recorded.
     */
    private void handleSuccessJson(@Nullable final WeakReference<SuccessJsonCallback> weakSuccessCallback,
                                   @NonNull final Request request, @NonNull final Response response, @NonNull final JSONObject jsonResponse) {
        SafetyUtil.runAsyncOnHandler(SafetyUtil.sMainHandler, new SafetyUtil.SafeRunnable() {
            @MainThread
            @Override
            public void runImpl() {
                SafetyUtil.assertOnMain();
                SuccessJsonCallback callback = null;
                if (weakSuccessCallback != null) {
                    callback = weakSuccessCallback.get();
                }
                if (callback != null) {
                    callback.onSendSuccessJson(Sender.this, request.uuid, response, jsonResponse);
                }

                Runnable hook = null;
                // An events request is not recorded in any history here, but its callback above
                // has already run.
                if (Request.Type.EVENTS.equals(request.type)) {
                    SafetyUtil.assertFail(LogLevel.ERROR, "Event success expects JSONArray but received JSONObject", null, false);
                } else {
                    if (configHistory != null) {
                        configHistory.successCount++;
                        configHistory.results.add(new History.Entry<>(request, response, jsonResponse, null));
                        if (configHistory.postCallbackHook != null) {
                            hook = configHistory.postCallbackHook.get();
                        }
                    }
                }

                if (hook != null) {
                    hook.run();
                }
            }
        });
    }

    /**
     * Events-only success path, the mirror of handleSuccessJson.
     */
    private void handleSuccessJsonArray(@Nullable final WeakReference<SuccessJsonArrayCallback> weakSuccessCallback,
                                        @NonNull final Request request, @NonNull final Response response, @NonNull final JSONArray jsonResponse) {
        SafetyUtil.runAsyncOnHandler(SafetyUtil.sMainHandler, new SafetyUtil.SafeRunnable() {
            @MainThread
            @Override
            public void runImpl() {
                SafetyUtil.assertOnMain();
                SuccessJsonArrayCallback callback = null;
                if (weakSuccessCallback != null) {
                    callback = weakSuccessCallback.get();
                }
                if (callback != null) {
                    callback.onSendSuccessJsonArray(Sender.this, request.uuid, response, jsonResponse);
                }

                Runnable hook = null;
                if (Request.Type.EVENTS.equals(request.type)) {
                    if (eventHistory != null) {
                        eventHistory.successCount++;
                        eventHistory.results.add(new History.Entry<>(request, response, jsonResponse, null));
                        if (eventHistory.postCallbackHook != null) {
                            hook = eventHistory.postCallbackHook.get();
                        }
                    }
                } else {
                    // A config request reaching this path is asserted and left out of
                    // configHistory.
                    SafetyUtil.assertFail(LogLevel.ERROR, "Config success expects JSONObject but received JSONArray", null, false);
                }

                if (hook != null) {
                    hook.run();
                }
            }
        });
    }

    /**
     * Clears both histories, then loads config again and rebuilds the endpoints, so later requests
     * use the current settings.
     */
    void reset() {
        if (configHistory != null) {
            configHistory.reset();
        }
        if (eventHistory != null) {
            eventHistory.reset();
        }
        this.config = DependencyManager.getConfig();
        updateConfig();
    }

    void updateConfig() {
        // Each setting is read as a nullable object of the given class.
        String account = (String) config.objectForKey(String.class, "account", false);
        String dataset = (String) config.objectForKey(String.class, "dataset", false);
        Integer port = (Integer) config.objectForKey(Integer.class, "port", false);
        String domain = (String) config.objectForKey(String.class, "domain", false);
        String protocol = (String) config.objectForKey(String.class, "protocol", false);
        Boolean useCDN = (Boolean) config.objectForKey(Boolean.class, "useCDN", false);
        if (!StringUtil.isValid(domain)) {
            // When no domain is configured, the host is derived from the account. For example,
            // account "acme" gives "acme.melvalor.com".
            domain = account + ".melvalor.com";
        }

        String urlConfig = (String) config.objectForKey(String.class, "urlConfig", false);
        try {
            // The assembled default below is used only when Uri.parse throws; any string it
            // accepts is used unchanged.
            this.uriConfig = Uri.parse(urlConfig);
        } catch (Exception e) {
            if (StringUtil.isValid(urlConfig)) {
                Logger.log(LogLevel.WARN, TAG, e, "Falling back to default URL for config, issue getting Uri from ", urlConfig);
            }
            // All three parts must be valid for a default; otherwise the endpoint becomes null and
            // later requests fail at building.
            if (StringUtil.isValid(account) && StringUtil.isValid(dataset) && StringUtil.isValid(domain)) {
                Uri.Builder uri = new Uri.Builder();
                uri.scheme(protocol);
                // A null or true useCDN picks the fixed CDN host; only an explicit false uses the
                // configured or derived domain.
                String configHost = (useCDN == null || useCDN) ? "cdn.melvalor.com" : domain;
                // Host and port are joined directly, e.g. host "example.com" with port 443 gives
                // authority "example.com:443".
                uri.encodedAuthority(configHost + ":" + port);
                // Builds /api/dataset/{dataset}/appConfig with the account in the _ak query, e.g.
                // dataset "d1" and account "a1" give /api/dataset/d1/appConfig?_ak=a1.
                uri.appendPath("api").appendPath("dataset").appendPath(dataset).appendPath("appConfig");
                uri.appendQueryParameter("_ak", account);
                try {
                    this.uriConfig = uri.build();
                } catch (Exception e2) {
                    Logger.log(LogLevel.ERROR, TAG, e2, "Could not build URL for retrieving config: issue with ", uri.toString());
                    this.uriConfig = null;
                }
            } else {
                // The warning is logged only when config.hasEmptyLayer(1) is false.
                if (!config.hasEmptyLayer(1)) {
                    Logger.log(LogLevel.WARN, TAG, e, "Could not build URL for retrieving config: account, dataset or domain invalid");
                }
                this.uriConfig = null;
            }
        }

        String urlEvents = (String) config.objectForKey(String.class, "urlEvents", false);
        try {
            // Same rule as for config: only an exception from Uri.parse leads to the assembled
            // default.
            this.uriEvents = Uri.parse(urlEvents);
        } catch (Exception e) {
            if (StringUtil.isValid(urlEvents)) {
                Logger.log(LogLevel.WARN, TAG, e, "Falling back to default URL for events, issue with ", urlEvents);
            }
            if (StringUtil.isValid(account) && StringUtil.isValid(dataset) && StringUtil.isValid(domain)) {
                Uri.Builder uri = new Uri.Builder();
                uri.scheme(protocol);
                // Unlike config, events never use the CDN host and always go to the domain.
                uri.encodedAuthority(domain + ":" + port);
                // Builds /mr/dataset/{dataset}?_ak={account}, e.g. dataset "d1" and account "a1"
                // give /mr/dataset/d1?_ak=a1.
                uri.appendPath("mr").appendPath("dataset").appendPath(dataset);
                uri.appendQueryParameter("_ak", account);
                try {
                    this.uriEvents = uri.build();
                } catch (Exception e2) {
                    Logger.log(LogLevel.ERROR, TAG, e2, "Could not build URL for sending events, issue with ", uri.toString());
                    this.uriEvents = null;
                }
            } else {
                if (!config.hasEmptyLayer(1)) {
                    Logger.log(LogLevel.WARN, TAG, e, "Could not build URL for sending events: account, dataset or domain invalid");
                }
                this.uriEvents = null;
            }
        }
    }

    /**
     * Returns null and stores the cause on the request instead of throwing; sendRequest turns that
     * into a failure.
     */
    @Nullable
    protected HttpURLConnection connectionForRequest(@NonNull Request request) {
        if (request.url == null) {
            request.exception = new Exception("Request URL is null");
            return null;
        }
        try {
            // The connection is wrapped by Firebase Performance instrumentation before use; the
            // cast assumes an HTTP or HTTPS URL.
            return (HttpURLConnection) FirebasePerfUrlConnection.instrument(request.url.openConnection());
        } catch (Exception e) {
            request.exception = e;
            return null;
        }
    }

    private void sendRequest(@NonNull final Request request, @NonNull final InternalProcessResponseCallback internalProcessResponseCallback) {
        // The connection is made on the calling thread; only the exchange itself runs in the
        // background.
        final HttpURLConnection urlConnection = connectionForRequest(request);
        if (urlConnection == null) {
            Exception e = new Exception("Could not create connection", request.exception);
            SafetyUtil.assertFail(LogLevel.ERROR, "Sender exception: " + e.getMessage() + " " + (request.exception == null ? "" : request.exception.toString()), e, false);
            handleFailure(request, null, e);
            return;
        }
        Double connectTimeout = this.config.doubleForKey("connectTimeout");
        // Config timeouts are in seconds; null or non-positive falls back to 15 s. For example,
        // 2.5 gives (int)(1000 * 2.5) = 2500 ms.
        final int connectTimeoutMS = (int) (1000 * (connectTimeout == null || connectTimeout <= 0 ? 15.0 : connectTimeout));

        Double readTimeout = this.config.doubleForKey("readTimeout");
        // Same conversion with a 30 s default; 0.0005 would truncate to 0 ms, which
        // HttpURLConnection treats as no timeout.
        final int readTimeoutMS = (int) (1000 * (readTimeout == null || readTimeout <= 0 ? 30.0 : readTimeout));

        boolean accepted = SafetyUtil.runInBackground(new SafetyUtil.SafeRunnable() {
            @Override
            public void runImpl() {
                OutputStream writeStream = null;
                InputStream readStream = null;
                Response response = null;
                try {
                    // Headers must be set before connecting or writing, since the connection
                    // rejects changes once it has started.
                    for (Map.Entry<String, String> entry : request.headers.entrySet()) {
                        urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                    urlConnection.setDoInput(true);
                    urlConnection.setConnectTimeout(connectTimeoutMS);
                    urlConnection.setReadTimeout(readTimeoutMS);
                    urlConnection.setUseCaches(false);

                    Logger.log(LogLevel.DEBUG, TAG, null, "request : ", (request.url == null ? "null" : request.url.toString()));

                    // A non-empty body means POST; an empty or null body means GET, which is the
                    // path every config request takes.
                    if (request.postBody != null && request.postBody.length > 0) {
                        urlConnection.setRequestMethod("POST");
                        urlConnection.setDoOutput(true);
                        // Fixed-length mode sends the exact gzip length as Content-Length rather
                        // than buffering or chunking.
                        urlConnection.setFixedLengthStreamingMode(request.postBody.length);
                        writeStream = new BufferedOutputStream(urlConnection.getOutputStream());
                        writeStream.write(request.postBody);
                        writeStream.flush();
                    } else {
                        urlConnection.setRequestMethod("GET");
                        urlConnection.connect();
                    }

                    response = new Response(urlConnection.getResponseCode(), urlConnection.getResponseMessage(), urlConnection.getHeaderFields());

                    Logger.log(LogLevel.DEBUG, TAG, null, "response code : ", String.valueOf(response.code), " ", response.message);

                    // Any code outside 200 to 299 is a failure, including redirects not followed
                    // and 304 Not Modified.
                    if (response.code < 200 || response.code >= 300) {
                        String debugString = "Send failed: " + response.code + " " + response.message;
                        readStream = urlConnection.getErrorStream();
                        // The error body is read in full, but kept only when it is non-empty and
                        // under MAX_ERROR_RESPONSE_BYTES.
                        byte[] data = NetworkingUtil.byteArrayFromInputStream(readStream, 0);
                        if (data.length > 0 && data.length < MAX_ERROR_RESPONSE_BYTES) {
                            response.errorString = new String(data, Constants.CHARSET_UTF_8);
                            debugString += " " + response.errorString;
                        }
                        RuntimeException error = new RuntimeException(debugString);
                        handleFailure(request, response, error);
                        // Returning here still runs the finally block, so streams close and the
                        // connection disconnects.
                        return;
                    }
                    String encoding = urlConnection.getContentEncoding();
                    readStream = urlConnection.getInputStream();
                    // Decompresses only when the server declares gzip; any other encoding is
                    // passed on as raw bytes.
                    if ("gzip".equalsIgnoreCase(encoding)) {
                        readStream = new GZIPInputStream(readStream, 8192);
                    }
                    response.data = NetworkingUtil.byteArrayFromInputStream(readStream, 0);
                    // Parsing runs here on the background thread; a parser exception that escapes
                    // lands in the catch below.
                    internalProcessResponseCallback.processResponse(response);
                } catch (Exception e) {
                    // response is null if the failure came before getResponseCode, so the callback
                    // then gets no Response.
                    handleFailure(request, response, e);
                } finally {
                    SafetyUtil.closeSafely(readStream, true);
                    SafetyUtil.closeSafely(writeStream, true);
                    urlConnection.disconnect();
                }
            }
        });
        // A rejected runnable never ran, so the failure must be reported here or the caller would
        // never hear back.
        if (!accepted) {
            RejectedExecutionException e = new RejectedExecutionException("Request runnable rejected");
            SafetyUtil.assertFail(LogLevel.ERROR, "Sender exception", e, true);
            handleFailure(request, null, e);
        }
    }
}
