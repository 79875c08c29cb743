/*
 * Completes a full reset once page collections are delivered, without looking at the collections
 * themselves. It clears the "previouslyOpened" shared preferences and the last viewed edition,
 * then hands the activity and listener to the published editions manager's deleteEverything. On
 * failure, only the listener's failed() is called and nothing is cleared.
 */
package com.sollario.timessdk.sdk

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.utilities.Listeners

class SdkManagerDeleteEverythingClosure : IContentManager.IContentListListener<List<PageCollection>> {

    private val listener : Listeners.CompleteFailedListener?
    private val manager : SdkManager
    private val context : AppCompatActivity

    internal constructor(listener : Listeners.CompleteFailedListener?, manager: SdkManager, context : AppCompatActivity) : super() {
        this.listener = listener
        this.manager = manager
        this.context = context
    }

    /**
     * Page collections delivered, delete everything else
     */
    override fun deliverContent(content: List<PageCollection>?) {

        //Clear previously opened
        val sharedPreferences = manager.mAppContext?.getSharedPreferences("previouslyOpened", Context.MODE_PRIVATE)
        // commit writes synchronously, so the cleared preferences are on disk before deletion
        // continues; a null mAppContext skips this step entirely.
        sharedPreferences?.edit()?.clear()?.commit()

        //Clear last viewed edition
        manager.mReaderManager?.getPreferenceManager()?.setLastViewedEdition(null)

        //Delete everything else
        manager.publishedEditionsManager?.deleteEverything(context, listener )
    }

    /**
     * Failed, notify listener
     */
    override fun failed(ex: ContentException) {
        listener?.failed()
    }
}
