/*
 * Replaces the per-edition date check with a single deadline: the time of the last settings write
 * plus mDays days. cleanUp still gathers the combined edition list. Once the deadline has passed,
 * every edition in that list goes onto the inherited stack and is removed by deleteEditions. The
 * settings are then written again, which restarts the window; before the deadline nothing is
 * deleted.
 */
package com.sollario.reader_sdk.component.automation;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.utilities.Listeners;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.util.Consts;

import java.util.Calendar;
import java.util.List;

/**
 * Auto cleaner that removes all given editions at once, based on a timestamp stored with the
 * cleanup settings rather than on the date of each edition.
 */
public class PSAutoCleanerAfterDays extends PSAutoCleaner {

    protected static final String ARGS_TIMESTAMP_TODAY = "todaysTimeStamp";

    /**
     * Time of the last settings write in milliseconds. 0 means no timestamp is stored, and then no
     * edition is deleted.
     */
    protected long mExistingTimestamp = 0;

    public PSAutoCleanerAfterDays(IReaderManager ReaderManager) {
        super(ReaderManager);
    }

    /**
     * Example: with a stamp stored at noon and mDays 7, the deadline is noon seven days later. A
     * run a minute earlier keeps everything, and a run after it queues the whole list. Adding to
     * DAY_OF_YEAR carries over into the next year. This method does not check isEnabled or mDays
     * itself; cleanUp only calls it when both allow.
     */
    @Override
    public void cleanUpDownloadedEditions(List<? extends PageCollection> collections, Listeners.SimpleResult<Boolean> listener) {
        try {
            if (mExistingTimestamp != 0) {
                Calendar todaysCal = Calendar.getInstance();
                todaysCal.setTimeInMillis(mExistingTimestamp);

                Calendar safeTimeStap = Calendar.getInstance();
                todaysCal.add(Calendar.DAY_OF_YEAR, mDays);

                if (safeTimeStap.after(todaysCal)) {
                    //Mark all editions that were in here as expired
                    mDeletedEditions.addAll(collections);
                    mDeletedEditions.trimToSize();

                    //Store the settings again, which resets the stored timestamp
                    writeCleanUpSettings(ReaderManagerInstance.getInstance().getApplicationContext());

                    if (mDeletedEditions.size() > 0) {
                        if (Consts.isDebug) {
                            Log.w(TAG, "Deleting " + mDeletedEditions.size() + " editions");
                        }

                        deleteEditions(listener);
                    } else {
                        if (Consts.isDebug) {
                            Log.w(TAG, "No editions found to delete out of " + collections.size() + " editions");
                        }

                        if (listener != null) {
                            listener.result(true);
                        }
                    }
                } else {
                    if (Consts.isDebug) {
                        Log.w(TAG, "Existing timestamp not reached: " + mExistingTimestamp);
                    }

                    if (listener != null) {
                        listener.result(true);
                    }
                }
            } else {
                if (Consts.isDebug) {
                    Log.w(TAG, "Existing timestamp not found: " + mExistingTimestamp);
                }

                if (listener != null) {
                    listener.result(true);
                }
            }
        } catch (Throwable e) {
            ContentException contentError = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentError.setInternalException(e);
            ReaderManager.reportError(contentError);

            if (listener != null) {
                listener.result(false);
            }
        }
    }

    /**
     * The parent write runs first. The current time is then stored while enabled, or removed while
     * disabled, so a later read gives 0 and no edition is deleted. apply updates the in-memory
     * preferences at once, so a cleanUp started by setPurgeTimeInDays reads the new stamp and,
     * with a positive mDays, deletes nothing.
     */
    @Override
    public void writeCleanUpSettings(Context context) {
        super.writeCleanUpSettings(context);

        try {
            SharedPreferences sPref = context.getSharedPreferences(FILE_AUTO_CLEANER, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPref.edit();

            if (isEnabled) {
                editor.putLong(ARGS_TIMESTAMP_TODAY, System.currentTimeMillis());
            } else {
                editor.remove(ARGS_TIMESTAMP_TODAY);
            }

            editor.apply();
        } catch (Throwable e) {
            ContentException contentError = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentError.setInternalException(e);
            ReaderManager.reportError(contentError);
        }
    }

    /**
     * The stamp is loaded after the parent settings, defaulting to 0, and it is read whether or
     * not cleanup is enabled.
     */
    @Override
    public void readCleanUpSettings(Context context) {
        super.readCleanUpSettings(context);

        try {
            SharedPreferences sPref = context.getSharedPreferences(FILE_AUTO_CLEANER, Context.MODE_PRIVATE);
            mExistingTimestamp = sPref.getLong(ARGS_TIMESTAMP_TODAY, 0);
        } catch (Throwable e) {
            ContentException contentError = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentError.setInternalException(e);
            ReaderManager.reportError(contentError);
        }
    }
}
