/*
 * Ties a content fragment's lifecycle to the reader's action manager, so the fragment gets actions
 * only while it is alive and shown. Once the base class confirms the reader manager is alive, the
 * post-create hook registers the fragment as an observer and the post-resume hook enables it.
 * Pausing or becoming invisible disables it, and destroying the view or the fragment removes it.
 * The isDestroyCalled flag keeps a late startup callback from re-registering a fragment that is
 * already being destroyed. Throwables from the action manager are wrapped in a ContentException
 * and passed to ReaderManager.reportError rather than thrown.
 */
package com.sollario.reader_sdk.fragment;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;

public abstract class ActionContentFragment<T extends IContent> extends BaseContentFragment<T> implements IActionListener {
    private static final String TAG = ActionContentFragment.class.getSimpleName();
    /**
     * Set in onDestroy and never cleared. The post-create and post-resume hooks check it because
     * they run from startup callbacks that can arrive after destruction has begun.
     */
    protected boolean isDestroyCalled = false;

    @Override
    protected void doOnPostResume(boolean readerManagerAlive) {
        super.doOnPostResume(readerManagerAlive);
        try {
            // Skipping the enable after destroy keeps an observer that was already removed from
            // being switched back on.
            if (!isDestroyCalled) {
                IActionManager mActionManager = ReaderManagerInstance.getInstance().getActionManager();
                if (mActionManager != null) {
                    mActionManager.enableObserver(this);
                }
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    protected void doPostOnCreate(boolean readerManagerAlive) {
        super.doPostOnCreate(readerManagerAlive);
        try {
            // Registration happens only while the fragment is attached and not yet destroyed. In
            // any other case a stack trace is printed and no observer is added.
            if (isAdded() && !isDestroyCalled) {

                IActionManager mActionManager = ReaderManagerInstance.getInstance().getActionManager();
                if (mActionManager != null) {
                    mActionManager.addObserver(this);
                }
            } else {
                new Exception("OnDestroyAlreadyCalled").printStackTrace();
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Returns true only for a NOT_SUPPORTED action while the fragment is usable, after passing it
     * with the host activity to the action manager's handleNotSupported. Any other action name, a
     * null action or a caught throwable gives false.
     */
    @Override
    public boolean handleAction(Action action) {
        boolean handled = false;

        if (action != null) {

            try {
                Action.ActionName type = action.getName();
                action.getParams();

                switch (type) {
                    case NOT_SUPPORTED:
                        handled = usable();
                        if (handled) {
                            ReaderManagerInstance.getInstance().getActionManager().handleNotSupported(getActivity(), action);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exception.setInternalException(e);
                ReaderManager.reportError(exception);
            }

        }
        return handled;
    }

    @Override
    public void onDestroy() {
        try {
            // The flag is set before removal, so a startup verdict that is still pending sees it
            // and does not add or enable the observer again.
            isDestroyCalled = true;

            IActionManager mActionManager = ReaderManagerInstance.getInstance().getActionManager();
            if (mActionManager != null) {
                mActionManager.removeObserver(this);
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The observer is removed here and again in onDestroy, so a fragment whose view is torn
        // down while the fragment instance lives on stops receiving actions.
        try {
            IActionManager mActionManager = ReaderManagerInstance.getInstance().getActionManager();
            if (mActionManager != null) {
                mActionManager.removeObserver(this);
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Disabling rather than removing keeps the registration, so doOnPostResume can switch it
        // back on with enableObserver without calling addObserver again.
        try {
            IActionManager mActionManager = ReaderManagerInstance.getInstance().getActionManager();
            if (mActionManager != null) {
                mActionManager.disableObserver(this);
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Showing the fragment enables the observer and hiding it disables it, so only the page
        // the user sees handles actions.
        try {
            IActionManager mActionManager = ReaderManagerInstance.getInstance().getActionManager();
            if (mActionManager != null) {
                if (isVisibleToUser) {
                    mActionManager.enableObserver(this);
                } else {
                    mActionManager.disableObserver(this);
                }
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }
}
