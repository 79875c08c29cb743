/*
 * Relays Actions to registered IActionListener observers and keeps their registration and enabled
 * state. A listener gets an action only if it is in the observer set and either enabled or the
 * action forces notification; addObserver alone never enables it. While a notify pass runs, adds
 * and removals are held in a pending map and merged when the outermost pass ends, and newly added
 * observers are then notified of that same action. At most one ReaderActionListener is tracked
 * apart from the others and gets addParams before each broadcast. Every method catches Throwable
 * and passes it to ReaderManager.reportError instead of throwing.
 */
package com.sollario.reader_sdk.component.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.action.Action.ActionName;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Class that handles most Action-related functionality, particularly relay of IActionListener updates.
 */
public class PSActionManager extends BaseManager implements IActionManager {

    /**
     * Also passed as the source in every ContentException this class reports.
     */
    private static final String TAG = "PS_" + PSActionManager.class.getSimpleName();

    /**
     * A LinkedHashSet, so delivery follows registration order and adding the same observer twice
     * has no effect.
     */
    private final Set<IActionListener> mObservers;
    /**
     * An observer missing from this map counts as disabled. It is kept apart from mObservers, so
     * an observer can be enabled before or without being added.
     */
    private final HashMap<IActionListener, Boolean> mEnabledObservers;
    /**
     * TRUE marks a pending add and FALSE a pending removal. A later call for the same observer
     * overwrites the earlier one, so adding and then removing during one pass ends as a removal.
     */
    private final HashMap<IActionListener, Boolean> mModifiedObservers;
    /**
     * The most recent ReaderActionListener passed to addObserver or enableObserver. It is cleared
     * only when that same instance is removed.
     */
    private ReaderActionListener mReaderActionObserver;
    /**
     * Read and written inside synchronized methods, so the lock already orders every access.
     */
    private volatile boolean mNotifying = false;

    /**
     * Base constructor
     *
     * @param readerManager IReaderManager
     */
    public PSActionManager(IReaderManager readerManager) {
        super(readerManager);

        mEnabledObservers = new HashMap<>();
        mModifiedObservers = new HashMap<IActionListener, Boolean>();
        mObservers = new LinkedHashSet<IActionListener>();
    }

    @Override
    public void addDefaultParams(Action action) {
        try {
            if (mReaderManager.getReader() != null)
                mReaderManager.getReader().addDefaultParams(action);
        } catch (Throwable throwable) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(throwable);
            ReaderManager.reportError(e);
        }
    }

    @Override
    public synchronized void addObserver(IActionListener observer) {
        try {
            //If during a notify, add to a proxy map that will get merged later
            if (mNotifying) {
                // Deferred so a handler that adds a listener does not change the LinkedHashSet
                // while notify iterates over it.
                mModifiedObservers.put(observer, Boolean.TRUE);
            }
            //Add to the main observer list
            else if (mObservers != null)
                mObservers.add(observer);

            //Keep track of the ReaderActionObserver separately
            if (observer instanceof ReaderActionListener) {
                // Tracked at once, even when the add itself is deferred, so the next broadcast
                // already sends it addParams.
                mReaderActionObserver = (ReaderActionListener) observer;
            }
        } catch (Throwable throwable) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(throwable);
            ReaderManager.reportError(e);
        }
    }

    @Override
    public synchronized void disableObserver(IActionListener observer) {
        try {
            enableObserver(observer, false);
        } catch (Throwable throwable) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(throwable);
            ReaderManager.reportError(e);
        }
    }

    @Override
    public synchronized void enableObserver(IActionListener observer, boolean enabled) {
        if (observer != null) {
            try {
                // Does not check membership in mObservers, so enabling before adding is allowed.
                mEnabledObservers.put(observer, enabled);

                if (observer instanceof ReaderActionListener)
                    mReaderActionObserver = (ReaderActionListener) observer;
            } catch (Throwable throwable) {
                ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                e.setInternalException(throwable);
                ReaderManager.reportError(e);
            }
        }
    }

    @Override
    public Set<IActionListener> getObservers() {
        return mObservers;
    }

    @Override
    public View.OnClickListener getOnActionClickedListener(final Action action) {
        View.OnClickListener listener = null;

        try {
            if ((action != null) && (action.getName() != null)) {
                // The lambda keeps this same Action instance, so each click adds default params to
                // its map again and broadcasts it. Returns null when the action or its name is
                // null.
                listener = view -> {
                    //Add any default params
                    addDefaultParams(action);

                    //Notify any listeners
                    notify(action);
                };
            }
        } catch (Throwable throwable) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(throwable);
            ReaderManager.reportError(e);
        }

        return listener;
    }

    @Override
    public void handleNotSupported(Context context, Action action) {
        if (action != null) {
            try {
                ActionName actionName = action.getName();
                //Print error if in debug
                if (PSUtils.isDebug() && context != null) {
                    PSUtils.displayToast(context, actionName.getConfigName() + " not supported");
                }

                //Always log error
                Log.d(TAG, "Action not found: " + actionName.getConfigName());
            } catch (Throwable throwable) {
                ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                e.setInternalException(throwable);
                ReaderManager.reportError(e);
            }
        }
    }

    @Override
    public synchronized boolean isEnabled(IActionListener observer) {
        try {
            if ((mEnabledObservers != null) && (observer != null)) {
                Boolean enabled = mEnabledObservers.get(observer);

                // A null from the map means enableObserver was never called for this observer, so
                // it is treated as disabled.
                if (enabled == null)
                    return false;

                return enabled;
            }
        } catch (Throwable throwable) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(throwable);
            ReaderManager.reportError(e);
        }

        return false;
    }

    @Override
    public boolean isObserving(IActionListener observer) {
        return getObservers().contains(observer);
    }

    @Override
    public synchronized void notify(Action action) {
        // Saved so that a notify triggered from inside a handler can restore the outer pass's flag
        // in finally. The synchronized lock is reentrant, so this nested call runs on the same
        // thread.
        boolean wasNotifying = mNotifying;
        try {
            // With no observers nothing runs: no addParams call and no merge of pending changes.
            if ((mObservers != null) && (mObservers.size() > 0)) {
                //Set notify flag; this will bypass adding/removing observers directly on the list;
                //this all gets patched after notifying observers
                mNotifying = true;

                //Always update the ReaderObserver with any new params
                if (mReaderActionObserver != null) {
                    // Runs before any observer is notified and whether or not the reader observer
                    // is enabled.
                    mReaderActionObserver.addParams(action);
                }

                //Send out notification for action
                for (IActionListener observer : mObservers) {
                    // Each delivery checks the enabled state or force flag separately for that
                    // observer.
                    notify(observer, action);
                }

                //A nested notify leaves the flag and the merge to the outer pass
                if (wasNotifying)
                    return;

                //Clear the flag so the merge below modifies the main observer list directly
                mNotifying = false;

                //After notification is complete, merge the modified observers proxy map into the
                //main observer list
                Map<IActionListener, Boolean> modified = new HashMap<>(mModifiedObservers);
                // The map is copied and cleared before the merge, and mNotifying is false by now,
                // so calls made during the merge change mObservers directly. Example: observer A's
                // handler adds B, leaving {B:TRUE}; here B joins the set and, if enabled, gets the
                // current action once.
                mModifiedObservers.clear();
                for (Map.Entry<IActionListener, Boolean> entry : modified.entrySet()) {
                    IActionListener observer = entry.getKey();

                    //Add/notify observer as necessary
                    if (entry.getValue()) {
                        addObserver(observer);
                        notify(observer, action);
                    } //Remove observer as necessary
                    else {
                        // The enabled entry and the reader-observer reference were already dropped
                        // when removal was requested; only the set removal was deferred.
                        removeObserver(observer);
                    }
                }

                //Clear modified observers
                mModifiedObservers.clear();
            }
        } catch (Throwable throwable) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(throwable);
            ReaderManager.reportError(e);
        } finally {
            // Runs after an exception and after the nested early return, so the flag never stays
            // set by mistake.
            mNotifying = wasNotifying;
        }
    }

    @Override
    public synchronized void removeAllObservers() {
        try {
            if (mObservers != null) {
                //Iterate over a copy, as removeObserver modifies the set
                for (IActionListener listener : new ArrayList<>(mObservers)) {
                    removeObserver(listener);
                }
            }
        } catch (Throwable throwable) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(throwable);
            ReaderManager.reportError(e);
        }
    }

    @Override
    public synchronized void removeObserver(IActionListener observer) {
        try {
            //If during a notify, add to a proxy map that will get merged later
            if (mNotifying) {
                mModifiedObservers.put(observer, Boolean.FALSE);
            }
            //Remove directly from the main observer list
            else if (mObservers != null) {
                mObservers.remove(observer);
            }

            // Cleared even when the set removal is deferred, so a removed observer is skipped for
            // the rest of the current pass unless the action forces notification.
            if (mEnabledObservers != null)
                mEnabledObservers.remove(observer);

            //Remove (null) from Reader Action Observer separately
            removeReaderActionObserver(observer);
        } catch (Throwable throwable) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(throwable);
            ReaderManager.reportError(e);
        }
    }

    protected void removeReaderActionObserver(IActionListener observer) {
        try {
            // Compares by identity, not equals.
            if (observer == mReaderActionObserver) {
                mReaderActionObserver = null;
            }
        } catch (Throwable throwable) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(throwable);
            ReaderManager.reportError(e);
        }
    }

    @Override
    public ActionName translateSystemActionToUserAction(Action action) {
        try {
            // A null action or name throws here; that is reported and null is returned. The Action
            // config constructor sets NOT_SUPPORTED's shared config name to an unknown name, and
            // after that NOT_SUPPORTED is returned as is.
            ActionName name = action.getName();
            //if configName exists, this is a user action!
            if (!TextUtils.isEmpty(name.getConfigName()))
                return name;

            // Maps a system event to the user action it belongs to, e.g. BOOKMARK_REMOVED to
            // ADD_BOOKMARK. Other system names fall through and return null.
            switch (name) {
                case DOWNLOAD_EDITION_STARTED:
                case DOWNLOAD_EDITION_FINISHED:
                case DOWNLOAD_EDITION_FAILED:
                case DELETED_EDITION:
                    return ActionName.DOWNLOAD_EDITION;
                case BOOKMARK_ADDED:
                case BOOKMARK_REMOVED:
                    return ActionName.ADD_BOOKMARK;
                case PAGE_SAVED:
                case PAGE_DELETED:
                    return ActionName.DOWNLOAD_PAGE;
                case UPDATED_FIT_TO_WIDTH:
                    return ActionName.TOGGLE_FIT_TO_WIDTH;
            }
        } catch (Throwable throwable) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(throwable);
            ReaderManager.reportError(e);
        }
        return null;
    }

    /**
     * Enables an observer on the IActionListener notification list; enabled observers do get
     * notified.
     *
     * @param observer IActionListener
     */
    @Override
    public synchronized void enableObserver(IActionListener observer) {
        try {
            // Same as enableObserver(observer, true), but the lock is taken first, which the
            // reentrant monitor allows.
            enableObserver(observer, true);
        } catch (Throwable throwable) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(throwable);
            ReaderManager.reportError(e);
        }
    }

    @Override
    public void handleNotSupported(Action action) {
        try {
            // With a null context no toast is shown, even in debug; only the log line is written.
            handleNotSupported(null, action);
        } catch (Throwable throwable) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(throwable);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Notify a single observer, if it is enabled or the action forces notification.
     *
     * @param observer IActionListener
     * @param action   Action
     */
    public synchronized void notify(IActionListener observer, Action action) {
        try {
            // Force notification gets past the enabled check but not past membership, because only
            // observers in the set or in the pending merge reach this method from notify(Action).
            if (isEnabled(observer) || action.isForceNotify())
                observer.handleAction(action);
        } catch (Throwable throwable) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(throwable);
            ReaderManager.reportError(e);
        }
    }
}
