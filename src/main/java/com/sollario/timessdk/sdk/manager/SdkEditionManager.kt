/*
 * Removes downloaded editions once they are older than a configured number of days.
 * saveEditionDownload records a download time per edition guid in a private preferences file;
 * init, run at startup, compares those times with the current time, removes expired entries from
 * that file and asks a PSContentManager to delete the matching downloaded template editions. On
 * success it also drops those guids from the previously opened preferences and clears the last
 * viewed edition. Every branch of init, including deletion failure, reports startupVerdict(true),
 * so housekeeping never blocks startup.
 */
package com.sollario.timessdk.sdk.manager

import android.content.Context
import android.util.Log
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.content.PSContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.timessdk.R

/**
 *
 * Management class for deleting and housekeeping editions
 *
 *
 */
open class SdkEditionManager(protected open val mContext : Context, protected open val mContentManager : IContentManager?) :
    ISdkEditionManager {

    /**
     * Each early branch below reports true directly when there is nothing to delete or deletion
     * cannot be requested.
     */
    override fun init(startupListener: ReaderManager.StartupListener?) {
        try {
            //Check which editions need to be deleted by age
            //Load config value
            var prefs = ReaderPreferences.getUserPrefs()
            // Seeds the threshold from the resource default only once; later values in user
            // preferences are kept.
            if (!prefs.contains("deleteEditionsOlderThan"))
                prefs!!.edit().putInt("deleteEditionsOlderThan", mContext.resources.getInteger(
                    R.integer.defaults_editionManagement_deletion)).commit()

            // A missing value reads as -1, and zero or negative values turn age-based deletion
            // off.
            val deleteOlderThan = prefs.getInt("deleteEditionsOlderThan", -1)
            //Invalid or disabled
            if (deleteOlderThan > 0) {

                // Maps each edition guid to the time in millis that saveEditionDownload stored for
                // it.
                var editionsWeDownloaded = mContext.getSharedPreferences(FILE_PREFS_EDITION_TIMESTAMP, Context.MODE_PRIVATE).all

                //We've got editions
                if (!editionsWeDownloaded.isEmpty()) {
                    var now = System.currentTimeMillis() //Current time in millis

                    var deleteList : ArrayList<String> = ArrayList()
                    // Only Long values count; with deleteOlderThan 7 the limit is 7 × 86400000 =
                    // 604800000 ms, so an edition saved eight days ago is listed and one saved six
                    // days ago is kept.
                    editionsWeDownloaded.entries.forEach {

                        //Valid entry
                        if (it.value is Long) {

                            //Convert days to millis then minus what we've been saved for
                            if (now - (it.value as Long) > (deleteOlderThan * 86400000L)) {
                                Log.w("Jordan", "Deletion required: " + it.key)
                                deleteList.add(it.key)
                            }
                        }
                    }

                    //Trim to size
                    deleteList.trimToSize()

                    //Found some!
                    if (deleteList.size > 0) {

                        //Update preferences
                        var editEdit = mContext.getSharedPreferences(FILE_PREFS_EDITION_TIMESTAMP, Context.MODE_PRIVATE).edit()
                        // Timestamps are removed and committed before deletion is requested, so a
                        // failed deletion does not bring these guids back into the next check.
                        deleteList.forEach {
                            editEdit.remove(it)
                        }
                        editEdit.commit()

                        //Request deletion, the callback reports completion
                        val contentManager = mContentManager
                        // Deletion only runs through PSContentManager; with any other manager
                        // startup continues without deletion.
                        if (contentManager is PSContentManager) {

                            // Restricts the deletion to downloaded template editions.
                            val options = ContentOptions()
                            options.pageType = "template"
                            options.downloaded = true
                            // Completion arrives asynchronously through this listener, which then
                            // sends the startup verdict.
                            contentManager.deleteEditionsByGuid(deleteList, object : IContentManager.IContentListListener<List<PageCollection>?> {
                                override fun deliverContent(content: List<PageCollection>?) {
                                    //Success
                                    try {
                                        //Remove from previously opened
                                        var previouslyOpenedPrefs = mContext.getSharedPreferences("previouslyOpened", Context.MODE_PRIVATE)
                                        // Removes the same guids as keys of the previously opened
                                        // preferences.
                                        if (previouslyOpenedPrefs != null) {
                                            var previouslyOpenedEdits = previouslyOpenedPrefs.edit()
                                            deleteList.forEach {
                                                previouslyOpenedEdits.remove(it)
                                            }
                                            previouslyOpenedEdits.commit()
                                        }

                                        //Clear last viewed edition
                                        ReaderManagerInstance.getInstance()?.preferenceManager?.setLastViewedEdition(null)
                                        startupListener?.startupVerdict(true)
                                    }
                                    catch (t : Throwable) {
                                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, t))
                                    }
                                }

                                // Failure is only printed, and startup still continues with true.
                                override fun failed(ex: ContentException?) {
                                    ex?.printStackTrace()
                                    try {
                                        startupListener?.startupVerdict(true)
                                    }
                                    catch (t : Throwable) {
                                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, t))
                                    }
                                }
                            }, options)
                        }
                        else
                            startupListener?.startupVerdict(true)
                    }
                    else
                        startupListener?.startupVerdict(true)
                }
                else
                    startupListener?.startupVerdict(true)
            }
            else
                startupListener?.startupVerdict(true)
        }
        catch (t : Throwable) {
            // Any exception in the checks is reported and startup still continues with true.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, t))
            startupListener?.startupVerdict(true)
        }
    }

    /**
     * Overwrites any earlier time for the guid, so age is counted from the latest download.
     */
    override fun saveEditionDownload(editionGuid: String) {
        try {
            mContext.getSharedPreferences(FILE_PREFS_EDITION_TIMESTAMP, Context.MODE_PRIVATE).edit()
                .putLong(editionGuid, System.currentTimeMillis()).commit()
        }
        catch (t : Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, this::class.java.simpleName, t))
        }
    }

    /**
     * Shared by saveEditionDownload and init so both use the same timestamps file.
     */
    companion object {

        /**
         * Prefs file we'll be saving timestamps to
         */
        const val FILE_PREFS_EDITION_TIMESTAMP  = "editionDownloadedTimeStamps"
    }
}
