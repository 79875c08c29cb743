/*
 * Buffers JSON events on the main thread and hands them to a Sender in size-limited batches, with
 * throttling, queue caps, on-disk persistence and backoff after failures. addEvent checks the
 * throttle, then addEventsToQueue checks each event and trims the queue. Then
 * sendQueuedEventsUnlessAlreadyDelayed or the timer calls sendQueuedEvents, which uses takeEvents
 * to pull the next batch and send it. Only one batch is in flight at a time, tracked by
 * eventsInFlight and uuid. The two Sender callbacks clear that state and either send the next
 * batch or put the failed batch back at the front and schedule a delayed retry. Sending happens
 * only after startSendingQueuedEvents, and reset loads the defaults and then the config overrides.
 */
package com.melvalor.android.internal;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.LogLevel;
import com.melvalor.android.internal.util.DeviceUtil;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.NetworkingUtil;
import com.melvalor.android.internal.util.Persistence;
import com.melvalor.android.internal.util.SafetyUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class QueuedEventSender {
    private static final String EVENTS_FILENAME = "Melvalor-events";
    private static final String TAG = "Events";

    // Estimated upper bound for the events sent in a single request.
    private static final int MAX_ESTIMATED_BYTES_IN_HTTP_REQUEST = 100 * 1024;
    /**
     * takeEvents stops at index 50, so a request carries at most 50 events even when they are
     * small.
     */
    private static final int MAX_EVENTS_IN_BATCH = 50;

    /**
     * A 1 MiB cap on the summed estimates of queued events, enforced by trimExcessEvents by
     * dropping the oldest events.
     */
    private static final int MAX_ESTIMATED_BYTES_IN_QUEUE = 1024 * 1024;

    /**
     * Defaults to 1000 in reset and can be overridden by the "maxEventsInQueue" config key.
     */
    private int maxEventsInQueue;

    private Config config;

    private Sender sender;

    private ArrayList<JSONObject> eventQueue = new ArrayList<>();
    /**
     * Running sum of estimateSizeOfEvent over eventQueue, kept in step by addEventsToQueue,
     * takeEvents, trimExcessEvents and clear so trimming need not re-measure the whole queue.
     */
    private int estimatedBytesInEventQueue;

    // Throttled events are just dropped.
    private long throttleIntervalMs;
    /**
     * Start of the current throttle window; 0 means no window is open yet.
     */
    private long countAddedIntervalStartMs;
    private int countAddedThisInterval;
    private int throttleLimit;

    /**
     * Delay the timer waits before the next send; 0 after a success or when nothing is sent, and
     * grown by the failure callback for backoff.
     */
    private long queueSendDelayMs;

    private final SafetyUtil.Timer nextQueueSendTimer = new SafetyUtil.Timer(SafetyUtil.sMainHandler,
            new SafetyUtil.SafeRunnable() {
                @Override
                public void runImpl() {
                    // Cancelling before sending lets the pending-timer check in
                    // sendQueuedEventsUnlessAlreadyDelayed pass once this batch completes.
                    if (nextQueueSendTimer.isCancelledOrNotStarted()) {
                        return;
                    }
                    nextQueueSendTimer.cancel();
                    sendQueuedEvents();
                }
            });
    /**
     * Seconds from the "delayOnResume" config key, converted to ms; copied into queueSendDelayMs
     * only when sending goes from stopped to started.
     */
    private long delayOnResumeMs;

    // True between startSendingQueuedEvents() and stopSendingQueuedEvents(); sending only happens while true.
    private boolean started;

    /**
     * Non-null while a request is outstanding; every send path returns early while it is set, so
     * requests never overlap.
     */
    private JSONArray eventsInFlight;
    /**
     * Id returned by sendEvents; callbacks whose uuid differs, including those arriving after
     * clear sets this to null, are ignored.
     */
    private UUID uuid;

    /**
     * Backoff bounds for connectivity failures: the first retry waits 1 s, and later waits double
     * up to 10 min.
     */
    private long minDelayOnFailureMs;
    private long maxDelayOnFailureMs;

    /**
     * Weakly held listeners, notified on the main thread after each matching send result; clearing
     * the listener object simply stops notifications.
     */
    volatile WeakReference<Sender.SuccessJsonArrayCallback> weakSuccessCallback;
    volatile WeakReference<Sender.FailureCallback> weakFailureCallback;

    /* package */ QueuedEventSender() {
        // Restore events persisted by a previous session.
        JSONArray previousQueue = Persistence.loadJSONArrayFromFile(EVENTS_FILENAME);
        reset();
        if (previousQueue != null) {
            // Loading happens before reset because reset calls clear, which deletes the file;
            // index 0 places the restored events ahead of any later ones.
            addEventsToQueue(previousQueue, 0);
        }
    }

    /**
     * Inserts the valid events at index: 0 puts them first (restored or re-sent batches),
     * eventQueue.size() appends them.
     */
    private void addEventsToQueue(@NonNull JSONArray array, int index) {
        ArrayList<JSONObject> validEvents = new ArrayList<>();
        int estimatedSizeOfNewEvents = 0;
        for (int i = 0; i < array.length(); ++i) {
            JSONObject event = JSONUtil.arrayGetJSONObject(array, i);
            if (event == null) {
                Object nonEvent = JSONUtil.arrayGet(array, i);
                Logger.log(LogLevel.ERROR, TAG, null,
                        "Dropping non-JSONObject event: ", nonEvent != null ? nonEvent.toString() : null);
                continue;
            }
            int eventEstimatedSize = estimateSizeOfEvent(event);
            // An event over the per-request budget would make takeEvents break at index 0 and
            // return an empty batch every time, stalling the whole queue, so it is dropped here.
            if (eventEstimatedSize > MAX_ESTIMATED_BYTES_IN_HTTP_REQUEST) {
                Logger.log(LogLevel.ERROR, TAG, null,
                        "Dropping an event that is too large to fit in a single request");
                continue;
            }
            estimatedSizeOfNewEvents += eventEstimatedSize;
            validEvents.add(event);
        }
        // The bytes are added before trimming so trimExcessEvents sees the full total.
        estimatedBytesInEventQueue += estimatedSizeOfNewEvents;
        if (validEvents.size() > 0) {
            Logger.log(LogLevel.INFO, TAG, null,
                    "Enqueuing ", Integer.toString(validEvents.size()), " events.");
            eventQueue.addAll(index, validEvents);
            // Trimming removes from the front, so events just inserted at index 0 are the first to
            // go when limits are exceeded.
            trimExcessEvents();
        }
    }

    private void enqueueEventsWithoutTriggeringSend(@NonNull JSONArray array) {
        addEventsToQueue(array, eventQueue.size());
    }

    private int estimateSizeOfEvent(@NonNull JSONObject event) {
        // The size is the UTF-8 byte length of the event's JSON text, recomputed on every call
        // rather than stored per event.
        return event.toString().getBytes(Constants.CHARSET_UTF_8).length;
    }

    @MainThread
    private void handleFailureCallback(@NonNull UUID uuid, @Nullable Sender.Response response, @NonNull Exception error) {
        SafetyUtil.assertOnMain();
        // uuid may be null here when addEvent rejects a null event before any request exists.
        Sender.FailureCallback userFailureCallback = null;
        if (weakFailureCallback != null) {
            userFailureCallback = weakFailureCallback.get();
            if (userFailureCallback != null) {
                userFailureCallback.onSendFailure(this, uuid, response, error);
            }
        }
    }

    @MainThread
    private void handleSuccessCallback(@NonNull UUID uuid, @NonNull Sender.Response response, @NonNull JSONArray eventsArray) {
        SafetyUtil.assertOnMain();
        Sender.SuccessJsonArrayCallback userSuccessCallback = null;
        if (weakSuccessCallback != null) {
            userSuccessCallback = weakSuccessCallback.get();
            if (userSuccessCallback != null) {
                userSuccessCallback.onSendSuccessJsonArray(this, uuid, response, eventsArray);
            }
        }
    }

    @MainThread
    private void sendQueuedEvents() {
        SafetyUtil.assertOnMain();
        // sendQueuedEvents does not check started itself; its callers do, and the timer is only
        // armed while started.
        if (eventsInFlight != null) {
            // There is only one queue with one set of events in flight, so only one delayed send can be run.
            return;
        }

        // Resetting the delay means the next scheduled send after new events has no backoff left
        // over.
        if (eventQueue.size() == 0) {
            queueSendDelayMs = 0;
            return;
        }
        // With no events endpoint, the events stay queued until a later send attempt.
        if (sender.uriEvents == null) {
            queueSendDelayMs = 0;
            return;
        }

        JSONArray eventsToSend = takeEvents();
        // Never send an empty batch.
        if (eventsToSend.length() > 0) {
            Logger.log(LogLevel.DEBUG, TAG, null,
                    "Attempting to send ", Integer.toString(eventsToSend.length()), " events");
            eventsInFlight = eventsToSend;
            // The weak references point to final fields of this object, so the callbacks live as
            // long as this sender.
            uuid = sender.sendEvents(
                    eventsToSend,
                    DeviceUtil.timeZoneString(),
                    new WeakReference<>(sendSuccessCallback),
                    new WeakReference<>(sendFailureCallback));
        }
    }

    private void sendQueuedEventsAfterDelay() {
        if (eventsInFlight != null) {
            // There is only one queue with one set of events in flight, so only one delayed send can be run.
            return;
        }
        if (!started) {
            // stopSendingQueuedEvents() has been called more recently than startSendingQueuedEvents().
            return;
        }
        // Restarting replaces any pending timer; a delay of 0 still goes through the main handler
        // rather than sending inline.
        nextQueueSendTimer.restartWithDelay(queueSendDelayMs);
    }

    private void sendQueuedEventsUnlessAlreadyDelayed() {
        if (eventsInFlight != null) {
            // There is only one queue with one set of events in flight, so only one delayed send can be run.
            return;
        }
        // A pending timer usually holds a backoff delay, and new events must not bypass it by
        // sending at once.
        if (!nextQueueSendTimer.isCancelledOrNotStarted()) {
            // There is already a pending timer.
            return;
        }
        if (!started) {
            // stopSendingQueuedEvents() has been called more recently than startSendingQueuedEvents().
            return;
        }
        sendQueuedEvents();
    }

    @NonNull
    private JSONArray takeEvents() {
        // Example: for queued sizes of 60 KB, 30 KB and 20 KB, the running total reaches 110 KB at
        // index 2, exceeds 100 KB and breaks, so two events are sent.
        JSONArray eventsToSend = new JSONArray();

        int index;
        int estimatedBytes = 0;
        for (index = 0; index < eventQueue.size(); ++index) {
            JSONObject event = eventQueue.get(index);
            int eventSize = estimateSizeOfEvent(event);
            estimatedBytes += eventSize;
            if (estimatedBytes > MAX_ESTIMATED_BYTES_IN_HTTP_REQUEST || index >= MAX_EVENTS_IN_BATCH) {
                break;
            }
            eventsToSend.put(event);
            // Only the events actually taken are subtracted, keeping the byte total matched to
            // what remains.
            estimatedBytesInEventQueue -= eventSize;
        }
        // index equals the number of events put into eventsToSend, so exactly those leave the
        // queue.
        eventQueue.subList(0, index).clear();

        return eventsToSend;
    }

    private void trimExcessEvents() {
        // Example: with a limit of 1000 and 1003 queued, the three oldest events are removed and
        // their sizes subtracted.
        boolean limitEventCount = eventQueue.size() > maxEventsInQueue;
        if (limitEventCount) {
            Logger.log(LogLevel.ERROR, TAG, null,
                    "The number of queued events ", Integer.toString(eventQueue.size()),
                    " exceeded the limit ", Integer.toString(maxEventsInQueue),
                    ", dropping the excess.");
            int excessCount = eventQueue.size() - maxEventsInQueue;
            for (int i = 0; i < excessCount; ++i) {
                estimatedBytesInEventQueue -= estimateSizeOfEvent(eventQueue.get(i));
            }
            eventQueue.subList(0, excessCount).clear();
        }

        // After a count trim this block also runs, but it drops nothing when the bytes are already
        // under the cap.
        if (limitEventCount || estimatedBytesInEventQueue > MAX_ESTIMATED_BYTES_IN_QUEUE) {
            // Drop the oldest events until the estimate is within the limit.
            int estimatedBytesLeftInQueue = estimatedBytesInEventQueue;
            int dropIndex = 0;
            for (JSONObject event : eventQueue) {
                // Example: at 1,100,000 bytes with oldest events of 30,000 each, two are dropped,
                // leaving 1,040,000 under the 1,048,576 cap.
                if (estimatedBytesLeftInQueue <= MAX_ESTIMATED_BYTES_IN_QUEUE) {
                    break;
                }
                ++dropIndex;
                estimatedBytesLeftInQueue -= estimateSizeOfEvent(event);
            }

            if (dropIndex > 0) {
                Logger.log(LogLevel.ERROR, TAG, null,
                        "The number of estimated bytes in the queue exceeded the limit of ",
                        Integer.toString(MAX_ESTIMATED_BYTES_IN_QUEUE),
                        ", dropping ",
                        Integer.toString(dropIndex),
                        " events.");
                eventQueue.subList(0, dropIndex).clear();
            }

            estimatedBytesInEventQueue = estimatedBytesLeftInQueue;
        }
    }

    /**
     * Add an event to the queue and send the next batch of events if possible.
     * This method should only be called from the main application thread.
     *
     * @param event the JSON object to send
     */
    @MainThread
    /* package */ void addEvent(@NonNull JSONObject event) {
        SafetyUtil.assertOnMain();
        // Despite @NonNull, a null is reported to the failure listener with a null uuid instead of
        // being queued.
        if (event == null) {
            String errorMessage = "No event to send.";
            SafetyUtil.assertFail(0, errorMessage, null, false);
            handleFailureCallback(null, null, new RuntimeException(errorMessage));
            return;
        }

        // Check the event throttle.
        Long firstTimestamp = JSONUtil.getLong(event, "timestamp");
        long nowMs;
        if (firstTimestamp != null) {
            // Using the event's own "timestamp" makes the throttle follow event time; a timestamp
            // earlier than the window start keeps the event inside the window.
            nowMs = firstTimestamp;
        } else {
            Logger.log(LogLevel.DEBUG, TAG, null, "Timestamp missing from event");
            nowMs = System.currentTimeMillis();
        }
        // Example with interval 10000 and limit 50: events from t=1000 count up, the 51st within
        // the window is dropped, and an event at t=11001 opens a new window. Dropped events still
        // increment the count.
        if (countAddedIntervalStartMs == 0 || nowMs - countAddedIntervalStartMs > throttleIntervalMs) {
            countAddedIntervalStartMs = nowMs;
            countAddedThisInterval = 1;
        } else if (++countAddedThisInterval > throttleLimit) {
            Logger.log(LogLevel.ERROR, TAG, null,
                    "Dropping event, exceeded ",
                    Integer.toString(throttleLimit),
                    " events / ",
                    Long.toString(throttleIntervalMs),
                    " ms");
            return;
        }

        JSONArray eventCollection = new JSONArray();
        // A single event is wrapped in an array so it goes through the same checks and trimming as
        // batches.
        eventCollection.put(event);
        enqueueEventsWithoutTriggeringSend(eventCollection);
        sendQueuedEventsUnlessAlreadyDelayed();
    }

    /* package */ void clear() {
        // Nulling uuid makes any late callback for the outstanding request fail its uuid check and
        // be ignored.
        uuid = null;
        eventsInFlight = null;

        eventQueue.clear();
        estimatedBytesInEventQueue = 0;

        countAddedIntervalStartMs = 0;
        countAddedThisInterval = 0;

        // Does not cancel the timer or change started; reset does those.
        deleteFile();
    }

    /* package */ void deleteFile() {
        Persistence.deleteFilename(EVENTS_FILENAME);
    }

    /* package */ void reset() {
        // Defaults are set first and updateConfig runs last, so config values override them.
        queueSendDelayMs = 0;
        delayOnResumeMs = 0;

        throttleIntervalMs = 10 * 1000;
        throttleLimit = 50;

        maxEventsInQueue = 1000;

        minDelayOnFailureMs = 1000;
        maxDelayOnFailureMs = 10 * 60 * 1000;

        started = false;

        // Cancelling before clear stops a pending timer from firing on the emptied state.
        nextQueueSendTimer.cancel();

        clear();

        weakSuccessCallback = null;
        weakFailureCallback = null;

        config = DependencyManager.getConfig();
        // sender is fetched again, so callbacks from a previously used sender fail the object
        // check.
        sender = DependencyManager.getSender();
        updateConfig();
    }

    /**
     * Save the current queue to disk so that it can be read later.
     */
    @MainThread
    /* package */ void saveToFile() {
        SafetyUtil.assertOnMain();
        // Only eventQueue is written; a batch in flight at that moment is not included in the
        // file.
        Persistence.saveRawJSONToFile(EVENTS_FILENAME, eventQueue.toString());
    }

    private final Sender.SuccessJsonArrayCallback sendSuccessCallback = new Sender.SuccessJsonArrayCallback() {
        @Override
        @MainThread
        public void onSendSuccessJsonArray(@NonNull Object object, @NonNull UUID uuid, @NonNull Sender.Response response, @NonNull JSONArray events) {
            SafetyUtil.assertOnMain();
            // Results from another sender or a stale request are ignored so they cannot clear the
            // current in-flight state.
            if (object != sender || !uuid.equals(QueuedEventSender.this.uuid)) {
                return;
            }
            Logger.log(LogLevel.INFO, TAG, null,
                    "Successfully sent ", Integer.toString(eventsInFlight.length()), " events.");
            handleSuccessCallback(uuid, response, events);
            nextQueueSendTimer.cancel();
            // Just successfully sent one request, so reset the queueSendDelayMs.
            queueSendDelayMs = 0;
            eventsInFlight = null;
            QueuedEventSender.this.uuid = null;
            // The next batch is sent at once, unless sending was stopped while the request was
            // outstanding.
            sendQueuedEventsUnlessAlreadyDelayed();
        }
    };

    private final Sender.FailureCallback sendFailureCallback = new Sender.FailureCallback() {
        @Override
        @MainThread
        public void onSendFailure(@NonNull Object object, @NonNull UUID uuid, @Nullable Sender.Response response, @NonNull Exception error) {
            SafetyUtil.assertOnMain();
            if (object != sender || !uuid.equals(QueuedEventSender.this.uuid)) {
                return;
            }
            handleFailureCallback(uuid, response, error);
            // connectivityProblemForError returning 0 means the error is not a connectivity
            // problem; retrying would not help, so the batch is discarded.
            int dropBehavior = NetworkingUtil.connectivityProblemForError(error);
            if (dropBehavior == 0) {
                Logger.log(LogLevel.ERROR, TAG, null,
                        "Dropping ", Integer.toString(eventsInFlight.length()), " events that failed to send: ", error.toString());
                // In the case of the failure not meaning connection problems, do not attempt to re-send the events.
                queueSendDelayMs = 0;
                eventsInFlight = null;
                QueuedEventSender.this.uuid = null;
                nextQueueSendTimer.cancel();
                sendQueuedEventsUnlessAlreadyDelayed();
            } else {
                Logger.log(LogLevel.INFO, TAG, null,
                        "Re-enqueuing ", Integer.toString(eventsInFlight.length()), " events to send later: ", error.toString());
                // Putting the batch back at index 0 keeps it ahead of newer events, but trimming
                // may drop it first if the queue is over its limits.
                addEventsToQueue(eventsInFlight, 0);
                // Backoff example: 0 becomes 1000, then 2000, 4000 and so on, capped at 600000; a
                // resume delay of 500 is also raised to 1000.
                if (queueSendDelayMs < minDelayOnFailureMs) {
                    queueSendDelayMs = minDelayOnFailureMs;
                } else {
                    queueSendDelayMs = Math.min(queueSendDelayMs * 2, maxDelayOnFailureMs);
                }
                eventsInFlight = null;
                QueuedEventSender.this.uuid = null;
                nextQueueSendTimer.cancel();
                // Retry after the backoff delay.
                sendQueuedEventsAfterDelay();
            }
        }
    };

    /**
     * Start sending queued events to the Melvalor server.
     *
     * startSendingQueuedEvents() and stopSendingQueuedEvents() should only be called on the main thread.
     */
    @MainThread
    /* package */ void startSendingQueuedEvents() {
        SafetyUtil.assertOnMain();
        // Only the stopped-to-started transition applies the resume delay; repeated calls restart
        // the timer with the current delay.
        if (!started) {
            Logger.log(LogLevel.DEBUG, TAG, null, "Allowing sending/attempting");
            queueSendDelayMs = delayOnResumeMs;
            started = true;
        }
        sendQueuedEventsAfterDelay();
    }

    @MainThread
    /* package */ void stopSendingQueuedEvents() {
        SafetyUtil.assertOnMain();
        // An outstanding request is not cancelled; its callback still runs, but with started false
        // it cannot start another send.
        nextQueueSendTimer.cancel();
        if (started) {
            Logger.log(LogLevel.DEBUG, TAG, null, "Disallowing sending/attempting");
        }
        started = false;
    }

    /* package */ void updateConfig() {
        if (config != null) {
            Number delayOnResumeSecs = (Number) config.objectForKey(
                    Number.class, "delayOnResume", false);
            if (delayOnResumeSecs != null) {
                // Config values are in seconds and may be fractional, so 2.5 becomes 2500 ms;
                // absent keys leave the current values in place.
                delayOnResumeMs = (long) (1000 * delayOnResumeSecs.doubleValue());
            }
            Number limit = (Number) config.objectForKey(
                    Number.class, "eventThrottleLimit", false);
            if (limit != null) {
                throttleLimit = limit.intValue();
            }
            Number intervalSecs = (Number) config.objectForKey(
                    Number.class, "eventThrottleInterval", false);
            if (intervalSecs != null) {
                throttleIntervalMs = (long) (1000 * intervalSecs.doubleValue());
            }
            Number maxEvents = (Number) config.objectForKey(Number.class, "maxEventsInQueue", false);
            if (maxEvents != null) {
                maxEventsInQueue = maxEvents.intValue();
            }
        }
    }
}
