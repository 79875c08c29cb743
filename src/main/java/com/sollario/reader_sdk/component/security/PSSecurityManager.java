package com.sollario.reader_sdk.component.security;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * The reader's own access rules: none. It knows no user and no subscription, so it locks nothing;
 * the host (the app's paywall before the reader is opened, or a subclass such as the SDK's
 * SdkSecurityManager) adds the rules. A failed check is handed back to the listener.
 */
public class PSSecurityManager extends BaseManager implements ISecurityManager {

    private static final String TAG = PSSecurityManager.class.getSimpleName();
    private boolean mInitComplete;

    public PSSecurityManager(IReaderManager readerManager) {
        super(readerManager);
    }

    @Override
    public void init(ReaderManager.StartupListener startupListener) {
        onInitComplete(true);
        if (startupListener != null) {
            startupListener.startupVerdict(true);
        }
    }

    protected void onInitComplete(boolean complete) {
        mInitComplete = complete;
    }

    @Override
    public boolean isInitComplete() {
        return mInitComplete;
    }

    @Override
    public boolean hasAccess(String feature, String contentId, String publicationId) {
        return true;
    }

    @Override
    public boolean hasSubscription() {
        return false;
    }

    @Override
    public boolean isLoggedIn() {
        return false;
    }

    /** Whether the reader has registered an account: the SDK alone keeps no accounts. */
    @Override
    public boolean isRegistered() {
        return false;
    }

    @Override
    public boolean isPageLocked(BaseReaderPage page) {
        return false;
    }

    @Override
    public void allowEditionAccess(String editionGuid, ISecurityCheckListener listener) {
        if (listener != null) {
            listener.success();
        }
    }

    @Override
    public void allowPageAccess(String publicationId, String editionGuid, String pageId, ISecurityCheckListener listener) {
        if (listener != null) {
            listener.success();
        }
    }

    @Override
    public void notifyAccessCheckFailure(ISecurityCheckListener.ACCESS_RESPONSE reason, ISecurityCheckListener returnListener) {
        notifyAccessCheckFailure(reason, -1, returnListener);
    }

    @Override
    public void notifyAccessCheckFailure(ISecurityCheckListener.ACCESS_RESPONSE reason, int index, ISecurityCheckListener returnListener) {
        if (returnListener != null) {
            returnListener.failed(new ContentException(ContentException.Reason.FAILED_ACCESS_CHECK, TAG));
        }
    }
}
