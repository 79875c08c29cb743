/*
 * Plugs the SDK's own bookmark, tracking and security managers into the base reader manager by
 * overriding its factory methods; each call builds a new instance bound to the reader manager
 * passed in.
 */
package com.sollario.timessdk.sdk.manager

import android.app.Application
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.bookmarks.IBookmarkManager
import com.sollario.reader_sdk.component.security.ISecurityManager
import com.sollario.reader_sdk.component.tracking.ITrackingManager
import com.sollario.timessdk.sdk.manager.tracking.SdkTrackingManager

open class SdkReaderManager(application: Application?) : ReaderManager(application) {

    override fun getNewBookmarkManager(readerManager: IReaderManager?): IBookmarkManager {
        return SdkBookmarkManager(readerManager)
    }

    override fun getNewTrackingManager(readerManager: IReaderManager?): ITrackingManager {
        return SdkTrackingManager(readerManager)
    }

    /**
     * This security manager also subscribes to reader actions during init and counts init as
     * complete only while that subscription is observing.
     */
    override fun getNewSecurityManager(readerManager: IReaderManager?): ISecurityManager {
        return SdkSecurityManager(readerManager)
    }
}
