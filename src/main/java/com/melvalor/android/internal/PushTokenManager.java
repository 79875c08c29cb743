/*
 * Tracks the app's Firebase push token and, while config enables push notifications, queues an
 * event whenever the token changes. A reflective fetcher is resolved once per process against
 * FirebaseInstanceId. The token it fetches is passed to Melvalor.getInstance().setFirebaseToken.
 * handlePushToken moves each incoming token to the main thread, filters it, shifts the old token
 * into previousPushToken and queues the event. Almost every method asserts it runs on the main
 * thread, where running, pushToken and previousPushToken are changed. startSystemsAsNecessary
 * turns tracking on, and onConfigUpdate and stopSystemsAsNecessary turn it off.
 */
package com.melvalor.android.internal;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.melvalor.android.LogLevel;
import com.melvalor.android.Melvalor;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

class PushTokenManager {

    protected static final String TAG = "PushTokenManager";
    private static final String KEY_FIREBASE_PLATFORM = "GCM";
    private static final String KEY_LATEST_TOKEN = "token";
    private static final String KEY_PREVIOUS_TOKEN = "previous";
    private static final String SIMULATED_ENDPOINT = "ptu";
    /**
     * The field is static, so the reflective lookup runs at most once per process and all
     * instances share it. If Firebase is unavailable, null is cached and the lookup is not
     * retried.
     */
    private static final DependencyManager.LazyNullable<Runnable> firebaseTokenFetcher =
        lazyFirebaseTokenFetcher();

    private Config config;
    private String pushToken;
    private String previousPushToken;
    /**
     * Set true only by startSystemsAsNecessary and cleared by stop. While it is false, incoming
     * tokens are dropped and no events are queued.
     */
    private boolean running;
    private QueuedEventSender queuedEventSender;

    PushTokenManager() {

        getDependencies();
    }

    /**
     * reset calls this again to pick up the current Config and QueuedEventSender.
     */
    private void getDependencies() {

        config = DependencyManager.getConfig();
        queuedEventSender = DependencyManager.getQueuedEventSender();
    }

    private boolean isFirebaseTokenValid(String token) {

        // Rejects invalid strings and also the two literal values "MESSENGER" and "AP".
        return StringUtil.isValid(token) && !token.equals("MESSENGER") &&
            !token.equals("AP");
    }

    private static DependencyManager.LazyNullable<Runnable> lazyFirebaseTokenFetcher() {

        return new DependencyManager.LazyNullable<Runnable>() {
            @Override
            @Nullable
            protected Runnable provideOnce() {

                Class<?> firebaseInstanceId;
                try {
                    // Loading the class by name lets this class run in apps without the Firebase
                    // instance-id library; in that case the lookup yields null.
                    firebaseInstanceId = Class.forName("com.google.firebase" +
                        ".iid.FirebaseInstanceId");
                }
                catch (Exception e) {
                    Logger.log(LogLevel.DEBUG, TAG, null, "Class FirebaseInstanceId not found." +
                        " App not using Firebase, or an unsupported version.");
                    return null;
                }

                try {
                    // Reads a FirebaseMessaging constant only to check that the library is present
                    // before any reflection is done.
                    String scope = FirebaseMessaging.INSTANCE_ID_SCOPE;
                }
                catch (Exception e) {
                    Logger.log(LogLevel.DEBUG, TAG, null, "Class FirebaseMessaging not found." +
                        " App not using Firebase Messaging, or an unsupported version.");
                    return null;
                }

                // Entry point getInstance/getInstanceId
                Runnable firebaseFetcher = tryFetcherGetInstance(firebaseInstanceId);
                if (firebaseFetcher != null) {
                    return firebaseFetcher;
                }

                // Fallback entry point getToken
                firebaseFetcher = tryFetcherGetToken(firebaseInstanceId);
                if (firebaseFetcher != null) {
                    return firebaseFetcher;
                }

                Logger.log(LogLevel.WARN, TAG, null, "Unable to fetch Firebase token");
                return null;
            }
        };
    }

    /**
     * stop(false) keeps both tokens so they can be sent again after a restart, while stop(true)
     * clears them.
     */
    private void stop(boolean stopTokenLevelData) {

        SafetyUtil.assertOnMain();
        running = false;
        if (stopTokenLevelData) {
            pushToken = null;
            previousPushToken = null;
        }
    }

    private static Runnable tryFetcherGetInstance(final Class<?> firebaseInstanceId) {

        try {
            // Every method and class is looked up before the Runnable is built. If any is missing,
            // the outer catch returns null and the caller moves on to the getToken path.
            final Method getInstance = firebaseInstanceId.getDeclaredMethod("getInstance");
            final Method getInstanceId = firebaseInstanceId.getDeclaredMethod("getInstanceId");

            Class<?> instanceIdResult = Class.forName("com.google.firebase.iid.InstanceIdResult");
            final Method getToken = instanceIdResult.getDeclaredMethod("getToken");

            // Proxy implementing OnSuccessListener that reads the token from the result
            final Object reflROS = Proxy.newProxyInstance(OnSuccessListener.class.getClassLoader(),
                new Class[] {OnSuccessListener.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args)
                {
                    try {
                        String token = (String) getToken.invoke(args[0]);
                        Melvalor.getInstance().setFirebaseToken(token);
                    }
                    catch (Exception e) {
                        Logger.log(LogLevel.WARN, TAG, null, "Unable to fetch Firebase token");
                    }
                    return null;
                }});

            final Method addOnSuccessListener = Task.class
                .getDeclaredMethod("addOnSuccessListener", new Class[] {OnSuccessListener.class});

            return new Runnable() {
                @Override
                public void run() {

                    try {
                        // getInstance is static, so it is called with a null receiver.
                        // getInstanceId returns a Task, and the proxy runs when that Task
                        // succeeds.
                        Object firebase = getInstance.invoke(null);
                        Object idResult = getInstanceId.invoke(firebase);
                        addOnSuccessListener.invoke(idResult, reflROS);
                    }
                    catch (Exception e) {
                        Logger.log(LogLevel.WARN, TAG, null, "Unable to fetch Firebase token");
                    }
                }
            };
        }
        catch (Exception e) {
            return null;
        }
    }

    private static Runnable tryFetcherGetToken(final Class<?> firebaseInstanceId) {

        try {
            final Method getToken = firebaseInstanceId.getDeclaredMethod("getToken");
            final Method getInstance = firebaseInstanceId.getDeclaredMethod("getInstance");

            // The token is read on a background thread through runInBackground rather than on the
            // caller's thread.
            final SafetyUtil.SafeRunnable bgTask = new SafetyUtil.SafeRunnable() {
                @Override
                public void runImpl() {

                    try {
                        Object instance = getInstance.invoke(null);
                        String token = (String) getToken.invoke(instance);
                        Melvalor.getInstance().setFirebaseToken(token);
                    }
                    catch (Exception e) {
                        Logger.log(LogLevel.WARN, TAG, null, "Unable to fetch Firebase token");
                    }
                }
            };

            return new Runnable() {
                @Override
                public void run() {

                    SafetyUtil.runInBackground(bgTask);
                }
            };
        }
        catch (Exception e) {
            return null;
        }
    }

    private void tryFetchingFirebaseFCMToken() {

        Runnable fetcher = firebaseTokenFetcher.get();
        if (fetcher != null) {
            fetcher.run();
        }
    }

    private boolean usePushNotifications() {

        SafetyUtil.assertOnMain();

        Boolean value = config.boolForKey("usePushNotifications");
        // A missing key counts as disabled.
        return value == null ? false : value;
    }

    // Queues an event carrying the current and previous push tokens.
    void enqueuePushTokenUpdateEvent() {

        SafetyUtil.assertOnMain();

        if (!usePushNotifications() || !running) {
            return;
        }

        // Nothing is sent when both tokens are null, for example after stop(true).
        if (pushToken == null && previousPushToken == null) {
            return;
        }

        MelvalorImpl melvalor = DependencyManager.lazyGetMelvalor().get();
        JSONObject eventData = melvalor.buildBaseParams();
        // If there are no base params, the method returns and keeps both tokens, so a later call
        // still reports the previous one.
        if (eventData == null) {
            return;
        }

        JSONObject tokens = new JSONObject();
        JSONObject gcmTokens = new JSONObject();
        if (pushToken != null) {
            JSONUtil.put(gcmTokens, KEY_LATEST_TOKEN, pushToken);
        }
        if (previousPushToken != null) {
            JSONUtil.put(gcmTokens, KEY_PREVIOUS_TOKEN, previousPushToken);
        }
        // For example, tokens "abc" and "xyz" produce {"GCM":{"token":"abc","previous":"xyz"}}.
        // This object is stored as a string under "_ptu", with ".se" set to "ptu".
        JSONUtil.put(tokens, KEY_FIREBASE_PLATFORM, gcmTokens);

        JSONUtil.put(eventData, EventConstants.PUSH_TOKEN_UPDATES, tokens.toString());
        JSONUtil.put(eventData, EventConstants.SIMULATED_ENDPOINT, SIMULATED_ENDPOINT);

        Logger.log(LogLevel.INFO, TAG, null, "Firebase push token update event");
        queuedEventSender.addEvent(eventData);

        // The previous token is reported once. pushToken is kept, so later calls resend the
        // current token.
        previousPushToken = null;
    }

    void handlePushToken(final String token) {

        // Empty or invalid input is rejected before anything is posted to the main thread.
        if (!StringUtil.isValid(token)) {
            return;
        }

        SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
            @MainThread
            @Override
            public void runImpl() {

                SafetyUtil.assertOnMain();
                if (!running) {
                    return;
                }

                if (!isFirebaseTokenValid(token)) {
                    return;
                }

                // Getting the same token again queues no duplicate event.
                if (token.equals(pushToken)) {
                    return;
                }

                // Only up to the first four characters are logged, and min keeps substring within
                // range: "ab" logs as "ab...".
                final int tokenToShow = Math.min(token.length(), 4);
                // The old value must be saved before pushToken is overwritten.
                previousPushToken = pushToken;
                pushToken = token;
                Logger.log(LogLevel.INFO, TAG, null, "Accepting token: " +
                    token.substring(0, tokenToShow) + "...");
                enqueuePushTokenUpdateEvent();
            }
        });
    }

    void onConfigUpdate() {

        SafetyUtil.assertOnMain();

        if (!running) {
            return;
        }

        // If config turns push off while tracking is running, tracking stops and both tokens are
        // cleared.
        if (!usePushNotifications()) {
            stop(true);
        }
    }

    void reset() {

        SafetyUtil.assertOnMain();
        getDependencies();
    }

    void startSystemsAsNecessary() {

        SafetyUtil.assertOnMain();

        // Calling this again while running does nothing.
        if (running) {
            return;
        }

        if (!usePushNotifications()) {
            stop(true);
            return;
        }

        // running must be set first because enqueuePushTokenUpdateEvent returns early when it is
        // false. The fetch may finish later, so the event queued now carries only tokens already
        // known.
        running = true;
        tryFetchingFirebaseFCMToken();
        enqueuePushTokenUpdateEvent();
    }

    void stopSystemsAsNecessary() {

        SafetyUtil.assertOnMain();
        MelvalorImpl melvalor = DependencyManager.lazyGetMelvalor().get();

        // When disabled, tokens are cleared. When merely not started, they are kept for a later
        // restart.
        if (melvalor.isDisabled()) {
            stop(true);
        }
        else if (!melvalor.isStarted()) {
            stop(false);
        }
    }
}
