/*
 * Extends ReaderLoader so that loading a PageCollection first asks an ISecurityManager whether the
 * edition may be opened. Without a security manager the call goes straight to the base
 * loadEdition; with one, access is checked by edition GUID and a callback then either loads the
 * complete edition or passes the failure to the listener. Errors thrown during setup or in either
 * callback are sent to ReaderManager.reportError and are never rethrown to the caller.
 */
package com.sollario.reader_sdk.component.reader;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.security.ISecurityCheckListener;
import com.sollario.reader_sdk.component.security.ISecurityManager;

public class PSReaderLoader extends ReaderLoader {

    /**
     * May be null, which turns the access check off.
     */
    protected ISecurityManager mSecurityManager;

    public PSReaderLoader(IReaderManager readerManager, ISecurityManager securityManager) {
        super(readerManager);
        this.mSecurityManager = securityManager;
    }

    @Override
    public void loadEdition(final Context context, final AppCompatActivity readerContainer, final FragmentManager fragmentManager, final PageCollection edition, final ContentOptions options, final ReaderLoadListener loadListener) {
        try {
            if(mSecurityManager == null) {
                super.loadEdition(context, readerContainer, fragmentManager, edition, options, loadListener);
            } else {
                // The result arrives through the callback, possibly after this method returns, so
                // the captured arguments are final.
                mSecurityManager.allowEditionAccess(edition.getEditionGuid(), new ISecurityCheckListener() {
                    @Override
                    public void success() {
                        try {
                            // On success, loadCompleteEdition is called rather than
                            // super.loadEdition, so an edition that passed the check is not sent
                            // back through this override.
                            PSReaderLoader.this.loadCompleteEdition(context, readerContainer, fragmentManager, edition, options, loadListener);
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, this.getClass().getSimpleName(), e));
                        }
                    }

                    @Override
                    public void failed(ContentException contentException) {
                        try {
                            // A null listener is allowed; a denied access then only ends the load,
                            // with nothing reported.
                            if(loadListener != null)
                                loadListener.failed(contentException);
                        } catch (Throwable throwable) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, this.getClass().getSimpleName(), throwable));
                        }
                    }
                });
            }
        } catch (Throwable throwable) {
            // A null edition or a throwing security manager lands here, and the listener is not
            // told about the failure.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, this.getClass().getSimpleName(), throwable));
        }
    }

}
