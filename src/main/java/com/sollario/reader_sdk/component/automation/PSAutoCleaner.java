/*
 * Deletes downloaded editions older than a set number of days, with the on/off flag and the day
 * count kept in a private SharedPreferences file. cleanUp reloads those settings and gathers
 * editions from the content manager's database in two queries: one with no options, then one with
 * the page type set to template. It hands the combined list to cleanUpDownloadedEditions, which
 * pushes expired editions onto a shared stack. deleteEditions then drains that stack one removal
 * at a time, and the outcome reaches the caller's listener. setPurgeTimeInDays stores new settings
 * and can start a cleanup at once.
 */
package com.sollario.reader_sdk.component.automation;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.utilities.Listeners;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.util.Consts;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

public class PSAutoCleaner extends BaseManager implements IAutoCleaner {

    protected static final String TAG = PSAutoCleaner.class.getSimpleName();
    protected static final String FILE_AUTO_CLEANER = "autoCleanupSettings";
    protected static final String ARGS_DAYS = "days";
    protected static final String ARGS_ENABLED = "isEnabled";

    /**
     * Editions gathered by the latest enabled cleanUp, replaced by a new list on each run. Both
     * database queries fill it before any date is checked.
     */
    protected ArrayList<PageCollection> mDeletionTargets;
    /**
     * Age limit in days. -1 means unset, and it blocks cleanup even when isEnabled is true; zero
     * or any other negative value leaves the cutoff at the current moment.
     */
    protected int mDays = -1;
    protected boolean isEnabled = false;

    /**
     * Editions waiting for removal. cleanUpDownloadedEditions pushes onto it and deleteEditions
     * pops from the top, so the last edition pushed is removed first. Nothing else clears it, so
     * entries pushed before a failure remain on it.
     */
    protected Stack<PageCollection> mDeletedEditions = new Stack<>();

    public PSAutoCleaner(IReaderManager manager) {
        super(manager);
    }

    @Override
    public void cleanUp(final Listeners.SimpleResult<Boolean> listener) {
        try {
            // Settings are reloaded on every run. While the stored flag is off, mDays keeps its
            // in-memory value, but the isEnabled check below still ends the run.
            readCleanUpSettings(ReaderManagerInstance.getInstance().getApplicationContext());

            if (isEnabled && mDays != -1) {
                mDeletionTargets = new ArrayList<>();

                // This callback gets the first query's editions and then starts the template
                // query. Only that second callback starts the date check, so both lists are
                // combined before any edition is judged.
                IContentManager.IContentListListener<List<PageCollection>> mDeletionsListener = new IContentManager.IContentListListener<List<PageCollection>>() {
                    @Override
                    public void deliverContent(List<PageCollection> collections) {
                        try {
                            mDeletionTargets.addAll(collections);

                            //Include templates with deletes
                            ContentOptions options = new ContentOptions();
                            options.pageType = "template";
                            ReaderManagerInstance.getInstance().getContentManager().getEditionListFromDb(null, true, new IContentManager.IContentListListener<List<IContent>>() {
                                @Override
                                public void deliverContent(List<IContent> iContents) {
                                    try {
                                        for (IContent content : iContents) {
                                            // The template query delivers IContent items; only
                                            // those that are PageCollection instances are kept.
                                            if (content instanceof PageCollection){
                                                mDeletionTargets.add((PageCollection) content);
                                            }
                                        }

                                        //Perform the cleanup and delete stuff
                                        cleanUpDownloadedEditions(mDeletionTargets, listener);

                                    } catch (Throwable e) {
                                        ContentException contentError = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                        contentError.setInternalException(e);
                                        ReaderManager.reportError(contentError);
                                    }
                                }

                                @Override
                                public void failed(ContentException e) {
                                    try {
                                        // If the template query fails, cleanup still goes ahead
                                        // with the editions from the first query alone.
                                        cleanUpDownloadedEditions(mDeletionTargets, listener);
                                    } catch (Throwable e1) {
                                        ContentException contentError = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                        contentError.setInternalException(e1);
                                        ReaderManager.reportError(contentError);
                                    }
                                }
                            }, options);
                        } catch (Throwable e) {
                            ContentException contentError = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentError.setInternalException(e);
                            ReaderManager.reportError(contentError);
                        }
                    }

                    @Override
                    public void failed(ContentException mCex) {
                        try {
                            // A failure of the first query ends the run with false, and nothing is
                            // deleted.
                            if (listener != null) {
                                listener.result(false);
                            }
                        } catch (Throwable e) {
                            ContentException contentError = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentError.setInternalException(e);
                            ReaderManager.reportError(contentError);
                        }
                    }
                };

                // Starts the query chain. The outcome reaches the caller only through listener.
                ReaderManagerInstance.getInstance().getContentManager().getEditionListFromDb(true, mDeletionsListener);
            } else {
                // Cleanup that is off or has no day count set counts as success.
                if (listener != null) {
                    listener.result(true);
                }
            }
        } catch (Throwable e) {
            // Any throw while starting the run is reported, and the run ends with false.
            ContentException contentError = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentError.setInternalException(e);
            ReaderManager.reportError(contentError);

            if (listener != null) {
                listener.result(false);
            }
        }
    }

    /**
     * Queues every dated edition older than now minus mDays days, then starts deleteEditions. With
     * nothing expired, an empty or null list, or cleanup off, listener gets true without any
     * removal.
     */
    @Override
    public void cleanUpDownloadedEditions(List<? extends PageCollection> collections, Listeners.SimpleResult<Boolean> listener) {
        try {
            if (isEnabled && mDays != -1) {
                if (collections != null && collections.size() > 0) {
                    // todaysCal is reused to hold each edition's parsed date. daysAgoCal is the
                    // cutoff and keeps the current time of day.
                    Calendar todaysCal = Calendar.getInstance();
                    Calendar daysAgoCal = Calendar.getInstance();

                    // Example with mDays 7: an edition dated exactly seven days ago parses to
                    // midnight of that day, which is before the cutoff at the current time of day,
                    // so it is queued; one dated six days ago is kept. With mDays 0 the cutoff is
                    // now, so even an edition dated today, at midnight, is queued.
                    if (mDays > 0) {
                        daysAgoCal.add(Calendar.DAY_OF_MONTH, -mDays);
                    }

                    for (PageCollection collection : collections) {
                        String date = collection.getDate();
                        // Editions without a date are never queued.
                        if (!TextUtils.isEmpty(date)) {
                            // Dates are read as day/month/year. Text that cannot be parsed throws,
                            // which stops the loop and sends false through the catch below;
                            // editions already pushed stay on the stack.
                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                            Date d = formatter.parse(date);

                            if (d != null) {
                                todaysCal.setTime(d);

                                if (todaysCal.before(daysAgoCal)) {
                                    mDeletedEditions.add(collection);
                                }
                            }
                        }
                    }

                    if (mDeletedEditions.size() > 0) {
                        Log.w(TAG, "Deleting " + mDeletedEditions.size() + " editions");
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
                        Log.w(TAG, "No editions found to delete out of " + (collections != null ? collections.size() : 0) + " editions");
                    }

                    if (listener != null) {
                        listener.result(true);
                    }
                }
            } else {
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
     * Removes the queued editions one at a time. Each call pops one edition and starts its removal
     * by edition GUID. Both the success callback and the failure callback call this method again,
     * so a failed removal does not stop the rest. When the stack is empty, listener gets true.
     */
    protected void deleteEditions(final Listeners.SimpleResult<Boolean> listener) {
        try {
            if (mDeletedEditions.size() > 0) {
                ReaderManagerInstance.getInstance().getEditionManager().remove(mDeletedEditions.pop().getEditionGuid(), new IContentManager.IContentListener<PageCollection>() {
                    @Override
                    public void failed(ContentException mCex) {
                        try {
                            deleteEditions(listener);
                        } catch (Throwable e) {
                            ContentException contentError = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentError.setInternalException(e);
                            ReaderManager.reportError(contentError);
                        }
                    }

                    @Override
                    public void deliverContent(PageCollection pageCollection) {
                        try {
                            deleteEditions(listener);
                        } catch (Throwable e) {
                            ContentException contentError = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentError.setInternalException(e);
                            ReaderManager.reportError(contentError);
                        }
                    }
                });
            } else {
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

    @Override
    public void writeCleanUpSettings(Context context) {
        try {
            SharedPreferences sPref = context.getSharedPreferences(FILE_AUTO_CLEANER, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sPref.edit();

            editor.putBoolean(ARGS_ENABLED, isEnabled);
            editor.putInt(ARGS_DAYS, mDays);

            editor.commit();
        } catch (Throwable e) {
            ContentException contentError = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentError.setInternalException(e);
            ReaderManager.reportError(contentError);
        }
    }

    @Override
    public int getSelectedInterval() {
        return mDays;
    }

    @Override
    public void setPurgeTimeInDays(boolean isEnabled, int maxEditions, boolean cleanUpNow, Listeners.SimpleResult<Boolean> listener) {
        try {
            mDays = maxEditions;
            this.isEnabled = isEnabled;

            writeCleanUpSettings(ReaderManagerInstance.getInstance().getApplicationContext());

            if (cleanUpNow) {
                cleanUp(listener);
            } else {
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

    @Override
    public void readCleanUpSettings(Context context) {
        try {
            SharedPreferences sPref = context.getSharedPreferences(FILE_AUTO_CLEANER, Context.MODE_PRIVATE);

            isEnabled = sPref.getBoolean(ARGS_ENABLED, false);

            if (isEnabled) {
                mDays = sPref.getInt(ARGS_DAYS, -1);
            }
        } catch (Throwable e) {
            ContentException contentError = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentError.setInternalException(e);
            ReaderManager.reportError(contentError);
        }
    }
}
