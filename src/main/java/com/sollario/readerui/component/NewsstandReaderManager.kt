/*
 * Extends the SDK's ReaderManager so the sharing manager it creates is a NewsstandSharingManager
 * built with the given reader manager.
 */
package com.sollario.readerui.component

import android.app.Application

import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.sharing.ISharingManager
import com.sollario.readerui.component.sharing.NewsstandSharingManager

open class NewsstandReaderManager(application: Application?) : ReaderManager(application) {
    override fun getNewSharingManager(readerManager: IReaderManager?): ISharingManager {
        return NewsstandSharingManager(readerManager)
    }
}
