/*
 * The boolean queries answer at once, while edition and page checks and failure notices report
 * through an ISecurityCheckListener rather than a return value. init takes a startup listener, and
 * isInitComplete reports the state that init leaves.
 */
package com.sollario.reader_sdk.component.security;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;

/**
 * Decides whether the reader may open an edition or a page.
 */
public interface ISecurityManager {
    void init(ReaderManager.StartupListener startupListener);

    boolean isInitComplete();

    boolean hasAccess(String feature, String contentId, String publicationId);

    boolean hasSubscription();

    boolean isLoggedIn();

    boolean isRegistered();

    boolean isPageLocked(BaseReaderPage page);

    void allowEditionAccess(String editionGuid, ISecurityCheckListener listener);

    void allowPageAccess(String publicationId, String editionGuid, String pageId, ISecurityCheckListener listener);

    void notifyAccessCheckFailure(ISecurityCheckListener.ACCESS_RESPONSE reason, ISecurityCheckListener returnListener);

    /**
     * PSSecurityManager's two-argument overload forwards here with index -1.
     */
    void notifyAccessCheckFailure(ISecurityCheckListener.ACCESS_RESPONSE reason, int index, ISecurityCheckListener returnListener);
}
