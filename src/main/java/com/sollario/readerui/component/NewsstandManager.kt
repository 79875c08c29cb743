package com.sollario.readerui.component

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.text.TextUtils
import com.android.volley.Cache
import com.sollario.downloads.components.BaseError
import com.sollario.downloads.interfaces.Listeners
import com.sollario.psreadersdk.activity.bookmarks.PSBookmarksContainerActivity
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.activity.popups.PSPopupContainerActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.misc.IClassManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.ReaderPublication
import com.sollario.reader_sdk.component.parser.BasicParser
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.reader_sdk.fragment.reader.PSPopupReader
import com.sollario.readerui.R
import com.sollario.readerui.activity.PSArchiveActivity
import com.sollario.readerui.activity.PSContainerActivity
import com.sollario.readerui.activity.PSSearchActivity
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.component.parser.PubGroupParser
import com.sollario.utilities.NetworkUtils
import java.util.Locale
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * A Base Class used to manage all of the SDK Setup that is required in the NewsStand apps.
 *
 * To use this class follow the below steps:
 * > Create or open your custom Application (or App instance) class
 * > Define a singleton `NewsstandManager` object.
 * >
 * >>  `val mNewsstandManager = NewsstandManager(this)`
 *
 * > Setup the Publication Groups List Listener
 * >>  `mNewsstandManager.setPublicationGroupsListener {`
 * >>  ...
 * >>  `}`
 * >> This callback method will be invoked as soon as we have our publication/edition groups setup,
 * >> such as the main publication, the featured editions, and the archive.
 *
 * > Lastly call the `makeReady()` method on your newsstand manager instance.
 */
open class NewsstandManager(protected open val mApplication: Application) {
    //region Static Vars
    companion object{
        var includeDeleteAllInSettings = false

        var includeClearCacheInSettings = true

        var includeAutoDownloadInSettings = false

        val TAG = "PS_" + NewsstandManager::class.java.simpleName

        const val LOCAL_NOTIFICATION_ACTION = "action"

        const val LOCAL_NOTIFICATION_CHANNEL = "newsstandManagerNotification"

        var useNativeAppSettings = false

        var useIconInSettings = false

        var useTopCropImages = false

        var usePublicationNameInAdapters = true

        var useFormatDateInAdapters = true

        var useFormatDateInLeadEdition = true

        var useTopCropImagesInAdapters = true

        const val SETTINGS_FILE_NAME = "newsstandSettingsFile"

        const val SETTINGS_ALLOW_CELLULAR = "allowDownloadsOnCellular"

        const val SETTINGS_ALLOW_AUTODOWNLOAD = "allowAutoDownload"

        /**
         * This is a common exception handler used within
         * the NewsstandManager class object.
         *
         * It prints the given exception and reports it to the
         * ReaderManager when the SDK is available.
         *
         * @param contentException - a given exception to report
         */
        fun reportError(contentException: ContentException?){
            contentException?.printStackTrace()
            if(ReaderManagerInstance.getInstance()!= null && contentException != null)ReaderManager.reportError(contentException)
        }
    }
    //endregion

    //region Protected Vars
    /**
     * A Listener object that will be invoked
     * when any Action via the global SDK fires.
     */
    protected open var mActionListener: IActionListener? = null

    protected open var mUpdatesListener: ((PageCollection?) -> Unit)? = null

    /**
     * The `mPubGroupsListener` is set via `setPublicationGroupsListener()`.
     *
     * When triggered by an invoke call, we return the main
     * publication group object, as well as a `HashMap<String, ReaderEdition>`
     * of all editions this manager knows of, keyed by lowercased publication id.
     *
     */
    protected open var mPubGroupsListener: ((PublicationGroup?, HashMap<String, ReaderEdition>?) -> Unit)? = null

    //endregion

    //region Public Vars
    /**
     * This object represents the current set of published editions
     * gathered from the app configurations
     */
    open var mPublicationGroup: PublicationGroup? = null

    /**
     * A map of all known editions within this group, keyed by lowercased publication id.
     */
    open var mPublicationsMap: HashMap<String, ReaderEdition>? = null

    /**
     * This is the PubGroupsId used to download the publication group json from our servers.
     */
    open var mPublicationGroupId: String? = null

    /**
     * If the PubGroupsId is empty, we will check if this is set and then try
     * that instead.
     *
     */
    open var mSinglePublicationId: String? = null

    //endregion
    open var mApiKey : String ?= null

    //region Methods
    /**
     * This method is triggered within the NewsstandManager object to download
     * the Publication Group from our server.
     *
     * If no PubGroupsId is set, the single publication will be downloaded instead.
     */
    open fun downloadPubGroups(){
        try{
            //If the call is being made from the Main Thread, make sure it isn't.
            if(Looper.myLooper() == Looper.getMainLooper()) {
                PSThreadManager.getInstance().submit(Runnable {
                    try {
                        downloadPubGroups()
                    }catch (throwable: Throwable) {
                        val contentException: ContentException? =  ContentException(ContentException.Reason.EXCEPTION, TAG)
                        contentException?.internalException = throwable
                        reportError(contentException)
                    }
                })
                return
            }
            // The group id takes priority; the single publication id is only used when the group
            // id is null or empty, and with both empty nothing is requested and the groups
            // listener is never called.
            if(!TextUtils.isEmpty(mPublicationGroupId)) {
                val dlListener = object : Listeners.DownloadListener {
                    override fun onAddedToDownloadQueue() {

                    }

                    override fun onFailure(url: String?, error: BaseError?) {
                        // The download error is not attached to the reported exception, so only
                        // the tag is reported.
                        val contentException: ContentException? =  ContentException(ContentException.Reason.EXCEPTION, TAG);
                        reportError(contentException)
                    }
                    override fun onSuccess(url: String?, fromCache: Boolean, cacheEntry : Cache.Entry?) {
                        try{
                            handlePubGroupResponse(url, cacheEntry)
                        }catch (throwable: Throwable) {
                            val contentException: ContentException? =  ContentException(ContentException.Reason.EXCEPTION, TAG)
                            contentException?.internalException = throwable
                            reportError(contentException)
                        }
                    }

                }
                val contentOptions = ContentOptions()
                // Network is preferred so a fresh group list is fetched when possible.
                contentOptions.cacheStrategy = "prefer_network"
                var requestUrl: String  = mApplication.getString(R.string.urls_endPoints_pubGroups)
                // Both placeholders in the endpoint string are replaced; a null group id cannot
                // reach here because of the empty check above.
                requestUrl = requestUrl.replace(("{{GROUPS_ID}}"), mPublicationGroupId ?: "")
                val config_timeZoneIden = mApplication.getString(R.string.config_timeZoneId)
                requestUrl = requestUrl.replace("{{TIME_ZONE_ID}}",config_timeZoneIden)
                ReaderManagerInstance.getInstance()?.downloadsManager?.download(mApplication, requestUrl,contentOptions,dlListener)
            }else if(!TextUtils.isEmpty(mSinglePublicationId)){
                downloadSinglePublication()
            }
        }catch (throwable: Throwable) {
            val contentException: ContentException? =  ContentException(ContentException.Reason.EXCEPTION, TAG,throwable)
            reportError(contentException)
        }
    }

    /**
     * This method is used to request the publication whose id was passed into this class.
     */
    protected open fun downloadSinglePublication() {
        try {
            val contentOptions = ContentOptions()
            contentOptions.cacheStrategy = "prefer_network"
            contentOptions.uniqueId = mSinglePublicationId
            ReaderManagerInstance.getInstance()?.contentManager?.getPublication(contentOptions, object : IContentManager.IContentListener<ReaderPublication?> {
                override fun failed(contentException: ContentException?) {
                    try {
                        // Failure is only printed; the groups listener is not invoked for a failed
                        // single publication request.
                        contentException?.printStackTrace()
                    } catch (e: Throwable) {
                        val contentException: ContentException? = ContentException(
                                ContentException.Reason.EXCEPTION,
                                TAG
                        )
                        contentException?.internalException = e
                        reportError(contentException)
                    }
                }

                override fun deliverContent(eds: ReaderPublication?) {
                    try {
                        handleSinglePublicationResponse(eds)
                    } catch (e: Throwable) {
                        val contentException: ContentException? = ContentException(
                                ContentException.Reason.EXCEPTION,
                                TAG
                        )
                        contentException?.internalException = e
                        reportError(contentException)
                    }
                }
            })
        } catch (e: Throwable) {
            val contentException: ContentException? = ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG
            )
            contentException?.internalException = e
            reportError(contentException)
        }
    }

    /**
     * This method will attempt to generate a hashmap of all the editions known through a publication
     * group, that is the magazines and the main publication.
     *
     * Once the map has been generated, we'll invoke `mPubGroupsListener`, notifying
     * the listener that we are done setting things up.
     *
     */
    protected open fun generatePublicationsMap(){
        var magElms  : Map<String, ReaderEdition>? = null
        if(mPublicationGroup?.mMagazines != null) {
             // Magazines are keyed by lowercased publication id, so two magazines with the same id
             // differing only in case collapse to one entry, the later one winning.
             magElms = mPublicationGroup?.mMagazines?.associate {it.publicationId.lowercase(Locale.getDefault()) to  it}
        }
        try {
            if(mPublicationGroup?.mMainPublication != null) {
                //Add the Lead/Featured content to the map as well
                mPublicationGroup?.mMainPublication?.let {
                    // The main publication is added before the magazines, so a magazine with the
                    // same lowercased id replaces it in the map.
                    mPublicationsMap?.put(it.publicationId.lowercase(Locale.getDefault()),it)
                }
            }
            if(magElms != null) {
                // putAll only runs when mPublicationsMap is non-null; it is created in the
                // response handlers before this method is reached.
                mPublicationsMap?.putAll(magElms)
            }
            //Once the hashmap has been generated pass it to the listener
            mPubGroupsListener?.invoke(mPublicationGroup, mPublicationsMap)
        }catch (throwable: Throwable){
            val contentException: ContentException? =  ContentException(ContentException.Reason.EXCEPTION, TAG,throwable)
            reportError(contentException)
        }
    }

    /**
     *
     * This method is used whenever we need to generically check if downloads are or are not allowed
     * on this given device. It will check a couple of conditions before making a judgement:
     *      > Are we connected to any network
     *      > Is the current network connection WiFi or not
     *      > IF NOT;
     *          > Is this Apps preferences (via SharedPreferences) set up so that it CAN download even when not "Wifi" connected?
     *
     * @return - `true` if the user should be allowed to do a download, and `false` if we should not.
     */
    open fun getDownloadsAllowedOnCellularStatus(): Boolean {
        val isDownloadAllowedOverWifiOnly: Boolean
        try{
            if (!NetworkUtils.isConnected(mApplication))  return false
            val sharedPreferences: SharedPreferences = mApplication.getSharedPreferences(
                    SETTINGS_FILE_NAME, Context.MODE_PRIVATE
            )
            // The stored flag is reread on every call so a settings change is seen without
            // restarting; a missing key counts as false.
            ReaderManagerInstance.getInstance().isDownloadOnWifiOnly = !sharedPreferences.getBoolean(SETTINGS_ALLOW_CELLULAR, false)

            // Downloads are allowed on WiFi, or on any connection when the stored flag is true;
            // only a non-WiFi connection with the flag unset returns false.
            isDownloadAllowedOverWifiOnly  = if(NetworkUtils.isConnectedWifi(mApplication) || !ReaderManagerInstance.getInstance().isDownloadOnWifiOnly){
                true
            }else{
                false
            }
        }catch (throwable: Throwable) {
            val contentException: ContentException? =  ContentException(ContentException.Reason.EXCEPTION, TAG,throwable)
            reportError(contentException)
            // Any failure while checking defaults to allowing the download, while having no
            // connection at all returns false before that.
            return true
        }
        return isDownloadAllowedOverWifiOnly
    }

    /**
     * This method will handle the entire process of translating a server returned "PubGroups" result
     * into an object that is saved against the mPublicationGroup (target) object.
     *
     * It will then load any locally saved data for the group's magazines from the database.
     *
     * @param reqUrl - the url the response was downloaded from.
     * @param cacheEntry - the downloaded response.
     */
    protected open fun handlePubGroupResponse(reqUrl: String?, cacheEntry: Cache.Entry?) {
        try{
            if(Looper.myLooper() == Looper.getMainLooper()) {
                PSThreadManager.getInstance().submit(Runnable {
                    try {
                        handlePubGroupResponse(reqUrl, cacheEntry)
                    }catch (throwable: Throwable) {
                        val contentException: ContentException? =  ContentException(ContentException.Reason.EXCEPTION, TAG)
                        contentException?.internalException = throwable
                        reportError(contentException)
                    }
                })
                return
            }
            // The response body is decoded as UTF-8; a null entry or null data gives null, which
            // the empty check below treats like an empty response and nothing is parsed.
            val dataStr = if(cacheEntry!= null && cacheEntry?.data!= null) String(cacheEntry?.data!!, Charsets.UTF_8) else null
            //Verify the response is valid
            if(!TextUtils.isEmpty(dataStr)){
                val bp: BasicParser<PublicationGroup> = PubGroupParser()
                // The cast result is discarded; the parsed group is read from bp.mResult below, so
                // a parse that leaves mResult null stops the flow without calling the groups
                // listener.
                ReaderManagerInstance.getInstance()?.parserManager?.parse(bp, dataStr, null) as PublicationGroup?
                if (bp?.mResult != null) {
                    // A fresh map is created only once a parse succeeds, so the previous group and
                    // map stay in place when a response is empty or unparsable.
                    mPublicationsMap = HashMap()
                    mPublicationGroup = bp?.mResult as PublicationGroup?
                    val guids = mPublicationGroup?.mMagazines?.map { it.getEditionGuid() }?.toList()
                    ReaderManagerInstance.getInstance()?.contentManager?.getEditionListFromDb(guids, object : IContentManager.IContentListListener<List<PageCollection?>?>{
                        override fun deliverContent(editions: List<PageCollection?>?) {
                            try {
                                updatePublicationGroups(editions)
                            } catch (e: Throwable) {
                                val contentException: ContentException? = ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        TAG
                                )
                                contentException?.internalException = e
                                reportError(contentException)
                            }
                        }

                        override fun failed(contentException: ContentException?) {
                            try {
                                contentException?.printStackTrace()
                                // When the database lookup fails, the listener still gets the
                                // group, but the map is the new empty one because
                                // generatePublicationsMap is not reached on this path.
                                mPubGroupsListener?.invoke(mPublicationGroup,mPublicationsMap)
                            } catch (e: Throwable) {
                                val contentException: ContentException? = ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        TAG
                                )
                                contentException?.internalException = e
                                reportError(contentException)
                            }
                        }
                    })
                }
            }
        }catch (throwable: Throwable) {
            val contentException: ContentException? =  ContentException(ContentException.Reason.EXCEPTION, TAG,throwable)
            reportError(contentException)
        }
    }

    /**
     * This method will get invoked as soon as we receive a notification from the SDK about
     * a given Action. The action is re-broadcast locally, and finished downloads or deleted
     * editions are passed on to `updateDownloads()`.
     *
     * @param action - a given Action to handle
     */
    protected open fun handleReceivedAction(action: Action?): Boolean {
        try {
            if (action != null) {
                //Fire a Local Notification to any other classes within this API
                val localNotification: Intent = Intent(NewsstandManager.LOCAL_NOTIFICATION_CHANNEL)
                // The action is broadcast on the local channel under the action extra for every
                // action, before any filtering by name.
                localNotification.putExtra(NewsstandManager.LOCAL_NOTIFICATION_ACTION, action)
                LocalBroadcastManager.getInstance(mApplication).sendBroadcast(localNotification)
                // Only finished downloads and deletions update the cached editions; every action
                // is broadcast regardless.
                if (action.name != null &&
                        (action.name!!.equals(Action.ActionName.DOWNLOAD_EDITION_FINISHED) || action.name!!.equals(Action.ActionName.DELETED_EDITION))) {
                    // The edition object is used directly when the action carries one; otherwise
                    // it is looked up by guid, and a guid that is not a String is ignored.
                    val bReaderEdition = action.params?.get(Action.ActionParam.EDITION) as? ReaderEdition
                    if (bReaderEdition != null) {
                        updateDownloads(bReaderEdition)
                    } else {
                        val editionGuid = action.params?.get(Action.ActionParam.EDITION_GUID)
                        if (editionGuid is String) {
                            ReaderManagerInstance.getInstance()?.contentManager?.getEdition(editionGuid, object : IContentManager.IContentListener<PageCollection?> {
                                override fun deliverContent(pageCollection: PageCollection?) {
                                    try {
                                        updateDownloads(pageCollection)
                                    } catch (e: Throwable) {
                                        val contentException: ContentException? = ContentException(
                                                ContentException.Reason.EXCEPTION,
                                                TAG
                                        )
                                        contentException?.internalException = e
                                        reportError(contentException)
                                    }
                                }

                                override fun failed(contentException: ContentException?) {
                                    contentException?.printStackTrace()
                                }
                            })
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            val contentException: ContentException = ContentException(ContentException.Reason.EXCEPTION, TAG,throwable)
            reportError(contentException)
        }
        // Always returns false, whatever the action.
        return false
    }


    /**
     * This method handles the response from the server once we ask for the single publication
     * that we want to work with on this given client.
     *
     * The first edition becomes the main publication and all editions become the archive.
     *
     * @param readerPublic -  the returned publication
     */
    protected open fun handleSinglePublicationResponse(readerPublic: ReaderPublication?) {
        if (readerPublic != null)
            try {
                mPublicationGroup = PublicationGroup()
                // The first edition becomes the main publication; an empty or null list leaves it
                // null.
                if (readerPublic.getEditions() != null && !readerPublic.getEditions().isEmpty()) {
                    mPublicationGroup?.mMainPublication = readerPublic.getEditions()?.get(0)
                }
                // The safe cast leaves the archive null when the editions list is not an
                // ArrayList.
                mPublicationGroup?.mArchive = readerPublic.getEditions() as? ArrayList<ReaderEdition>
                mPublicationsMap = HashMap()
                // The fresh editions are passed as the saved list, so each archive entry is merged
                // with itself before the map is generated.
                updateArchive(readerPublic.getEditions())
            } catch (e: Throwable) {
                val contentException: ContentException? = ContentException(
                        ContentException.Reason.EXCEPTION,
                        TAG
                )
                contentException?.internalException = e
                reportError(contentException)
            }
    }

    /**
     * This method loads the app's `config.json` through the content manager. If this fails,
     * the given readyListener is invoked straight away.
     */
    protected open fun loadConfig(readyListener: (() -> Unit)?) {
        try {
            val configurationListener = NewsstandManagerLoadConfigContentListenerClosure(readyListener)
            ReaderManagerInstance.getInstance()?.contentManager?.getConfig("config.json", configurationListener)
        } catch (throwable: Throwable) {
            val contentException: ContentException? = ContentException(ContentException.Reason.EXCEPTION, TAG,throwable)
            reportError(contentException)
            // If the config request cannot even be made, readiness is still signalled so the app
            // is not left waiting.
            readyListener?.invoke()
        }
    }

    /**
     * For loading an edition
     */
    open fun loadEdition(activity: Activity, ed: ReaderEdition?, loadListener: (() -> Unit)? = null, toReaderPage: BaseReaderPage? = null) {
        if (ed != null) {
            try {
                val opts = ContentOptions()
                // The reader is placed into the reader_fragment_target view of the given activity.
                opts.layoutId = R.id.reader_fragment_target
                if (toReaderPage != null) {
                    opts.pageId = toReaderPage.getPageId()
                    opts.pageNum = toReaderPage.getPageNum()
                }
                val edLoadListener = NewsstandManagerLoadEditionLoadListenerClosure(loadListener)
                opts.lastModified = ed.lastModified
                val classManager: IClassManager? = ReaderManagerInstance.getInstance().classManager
                classManager?.setPopupsClass(PSPopupReader::class.java)
                // A popup page opens in its own PSPopupContainerActivity and is loaded by the
                // page's edition guid rather than the given edition.
                if (toReaderPage != null && toReaderPage.pageType == "popup") {
                    //Loading Popup into new activity
                    val popupGuid = toReaderPage.editionGuid
                    opts.pageType = toReaderPage.pageType
                    opts.activityClass = PSPopupContainerActivity::class.java
                    opts.fragmentClass = ReaderManagerInstance.getInstance().classManager.popupsClass
                    //Force SDK to not try load this popup into the reader -> since it is in a new activity
                    opts.wasLoadedFromReader = false
                    ReaderManagerInstance.getInstance().loadReader(activity, popupGuid, opts, edLoadListener)
                } else {
                    ReaderManagerInstance.getInstance()?.loadReader(activity, ed, opts, edLoadListener)
                }
            } catch (throwable: Throwable) {
                val contentException: ContentException? = ContentException(ContentException.Reason.EXCEPTION, TAG,throwable)
                reportError(contentException)
            }
        }
    }

    /**
     * The main setup call required per-client interaction (at the `onCreate` app call).
     *
     * Reads the resource settings, initialises the SDK if needed, registers the action
     * listeners and loads the config.
     */
    open fun makeReady(isInited: Boolean, readyListener: (() -> Unit)?) {
        try {
            //Set Resource for various views
            useTopCropImages = mApplication.resources.getBoolean(R.bool.ps_newsstand_topCropImages)
            useFormatDateInLeadEdition = mApplication.resources.getBoolean(R.bool.ps_newsstand_useFormatDateInLeadEdition)
            useFormatDateInAdapters = mApplication.resources.getBoolean(R.bool.ps_newsstand_useFormatDateInAdapters)
            // Ids and key are taken from resources only when not already set, so values assigned
            // before makeReady win.
            if (TextUtils.isEmpty(mPublicationGroupId)) mPublicationGroupId = mApplication.getString(R.string.config_groupsId)
            if (TextUtils.isEmpty(mSinglePublicationId)) mSinglePublicationId = mApplication.getString(R.string.config_singlePublicationId)
            if (TextUtils.isEmpty(mApiKey)) mApiKey = mApplication.getString(R.string.ps_api_key)
            val initListener: (Boolean) -> Unit = { isReady: Boolean ->
                if (isReady) {
                    try {
                        val classManager: IClassManager? = ReaderManagerInstance.getInstance()?.classManager
                        if (classManager != null) {
                            classManager.savedPopupsClass = PSPopupContainerActivity::class.java
                            classManager.popupActivityClass = PSPopupContainerActivity::class.java
                            classManager.searchClass = PSSearchActivity::class.java
                            classManager.archiveClass = PSArchiveActivity::class.java
                            classManager.bookmarksClass = PSBookmarksContainerActivity::class.java
                            val sharedPreferences: SharedPreferences = mApplication.getSharedPreferences(
                                    SETTINGS_FILE_NAME, Context.MODE_PRIVATE
                            )
                            // The stored flag is read into the SDK and written straight back, so
                            // after the first run the key always exists with false as its default.
                            ReaderManagerInstance.getInstance().isDownloadOnWifiOnly = !sharedPreferences.getBoolean(SETTINGS_ALLOW_CELLULAR, false)
                            var editor: SharedPreferences.Editor = sharedPreferences.edit()
                            editor.putBoolean(SETTINGS_ALLOW_CELLULAR, !ReaderManagerInstance.getInstance().isDownloadOnWifiOnly)
                            editor.apply()

                            //Setup the local listeners required in setting this up
                            setupActionListeners()
                            //Load all of our data that we need to get going
                            loadConfig(readyListener)
                        }
                    } catch (e: Exception) {
                        val contentException: ContentException? = ContentException(
                                ContentException.Reason.EXCEPTION,
                                TAG
                        )
                        contentException?.internalException = e
                        reportError(contentException)
                    }
                }
            }
            // With isInited false, the SDK is only initialised when no ready instance exists;
            // otherwise setup continues as if the init succeeded.
            if (!isInited) {
                if (ReaderManagerInstance.getInstance() != null && ReaderManagerInstance.getInstance()?.isInitialized == true) {
                    initListener(true)
                } else {
                    //Init the SDK with this configuration
                    ReaderManagerInstance.init(NewsstandReaderManager(mApplication), mApiKey, initListener)
                }
            } else {
                initListener(true)
            }
        } catch (throwable: Throwable) {
            val contentException: ContentException? = ContentException(ContentException.Reason.EXCEPTION, TAG,throwable)
            reportError(contentException)
        }
    }

    /**
     * This method is used to merge two editions data of the same edition.
     *
     * The date and the publication name of `readerEdition` are copied into `pageCollection`
     * when they are not empty.
     *
     * @param pageCollection - the edition to merge into, which is returned
     * @param readerEdition - the edition whose date and publication name are copied
     */
    open fun mergeEditions(pageCollection: ReaderEdition, readerEdition: ReaderEdition): ReaderEdition {
        try {
            // Empty values in the source are skipped so they never blank out existing data; the
            // first argument is changed in place and returned.
            if (!TextUtils.isEmpty(readerEdition.date)) pageCollection.date = readerEdition.date
            if (!TextUtils.isEmpty(readerEdition.publicationName)) pageCollection.publicationName = readerEdition.publicationName
        } catch (throwable: Throwable) {
            val contentException: ContentException? = ContentException(ContentException.Reason.EXCEPTION, TAG,throwable)
            reportError(contentException)
        }
        return pageCollection
    }

    /**
     * This method is to handle clean up; it removes the action listener from the SDK's action manager.
     *
     */
    fun onDestroy() {
        val actionManager = ReaderManagerInstance.getInstance()?.actionManager
        // Removes the observer added in setupActionListeners; calling this before setup passes
        // null.
        actionManager?.removeObserver(mActionListener)
    }

    /**
     * This method opens the settings screen inside a `PSContainerActivity`.
     * @param activityContext
     */
    open fun openSettings(activityContext: Activity?) {
        try {
            val settingsIntent: Intent = Intent(activityContext, PSContainerActivity::class.java)
            settingsIntent.putExtra(
                    "activityTitle", activityContext?.getString(R.string.ps_settings_title)
            )
            settingsIntent.putExtra("fragmentToContain", "settings")
            activityContext?.startActivity(settingsIntent)
        } catch (throwable: Throwable) {
            val contentException: ContentException? = ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG,
                    throwable
            )
            reportError(contentException)
        }
    }

    /**
     * Sets the listener that is invoked once the publication group and the publications map are ready.
     */
    open fun setPublicationGroupsListener(pubGroupsListener: ((PublicationGroup?, HashMap<String, ReaderEdition>?) -> Unit)?) {
        mPubGroupsListener = pubGroupsListener
    }

    /**
     * Sets the listener that is invoked whenever an edition has been updated after a download or delete action.
     */
    open fun setUpdatesListener(updatesListener: ((PageCollection?) -> Unit)?) {
        mUpdatesListener = updatesListener
    }

    /*
  Define an observer to handle changes
   */
    protected open fun setupActionListeners() {
        try {
            // The observer only forwards to handleReceivedAction so subclasses can override the
            // handling.
            mActionListener = IActionListener { pageCollection: Action? -> handleReceivedAction(pageCollection) }
            //Add the listener
            val actionManager = ReaderManagerInstance.getInstance()?.actionManager
            actionManager?.addObserver(mActionListener)
            //Enable this actionListener (observer)
            val actionManager1 = ReaderManagerInstance.getInstance()?.actionManager
            // Adding the observer alone is not enough; it also has to be enabled before it
            // receives actions.
            actionManager1?.enableObserver(mActionListener)
        } catch (throwable: Throwable) {
            val contentException: ContentException? = ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG,
                    throwable
            )
            reportError(contentException)
        }
    }

    /**
     * This method merges an updated edition into the matching edition of the main publication,
     * the archive or the magazines, keeping the existing publication name and date, and then
     * passes the result to `mUpdatesListener`.
     *
     * @param pageCollection - the updated edition
     */
    protected open fun updateDownloads(pageCollection: PageCollection?) {
        var pageCollection: PageCollection? = pageCollection
        try {
            if (pageCollection is ReaderEdition) {
                var origIndex: Int
                var oldEd: ReaderEdition? = null
                // Publication ids and edition guids are compared without case, matching the
                // lowercased keys of the map.
                if (mPublicationGroup?.mMainPublication?.publicationId?.equals(pageCollection.publicationId, ignoreCase = true) == true) {
                    if (pageCollection.editionGuid.equals(mPublicationGroup?.mMainPublication?.editionGuid, ignoreCase = true)) {
                        if (mPublicationGroup?.mMainPublication != null) {
                            val pubName: String? = mPublicationGroup!!.mMainPublication!!.publicationName
                            val date: String? = mPublicationGroup!!.mMainPublication!!.date
                            // mergeWith may overwrite the name and date, so both are saved first
                            // and restored afterwards to keep the group's display values.
                            mPublicationGroup!!.mMainPublication!!.mergeWith(pageCollection)
                            mPublicationGroup!!.mMainPublication!!.publicationName = pubName
                            mPublicationGroup!!.mMainPublication!!.date = date
                            mPublicationGroup?.mMainPublication = mPublicationGroup!!.mMainPublication
                            pageCollection = mPublicationGroup!!.mMainPublication
                        }
                    } else {
                        // Editions of the main publication that are not the lead one are searched
                        // in the archive; no match leaves the update unmerged.
                        origIndex = mPublicationGroup?.mArchive?.indexOfFirst{it.editionGuid.equals((pageCollection as ReaderEdition).editionGuid, ignoreCase = true)
                        } ?: -1
                        if (origIndex != -1) {

                            oldEd = mPublicationGroup?.mArchive?.get(origIndex)
                            if (oldEd != null) {
                                val pubName: String? = oldEd.publicationName
                                val date: String? = oldEd.date

                                oldEd.mergeWith(pageCollection)
                                oldEd.publicationName = pubName
                                oldEd.date = date
                                mPublicationGroup?.mArchive?.set(origIndex, oldEd)
                                pageCollection = oldEd
                            }
                        }
                    }
                } else {//Might be in the featured array
                    // Editions of other publications are searched among the magazines.
                    origIndex = mPublicationGroup?.mMagazines?.indexOfFirst { it.editionGuid.equals((pageCollection as ReaderEdition).editionGuid, ignoreCase = true) } ?: -1
                    if (origIndex != -1) {
                        oldEd = mPublicationGroup?.mMagazines?.get(origIndex)

                        if (oldEd != null) {
                            val pubName: String? = oldEd.publicationName
                            val date: String? = oldEd.date
                            oldEd.mergeWith(pageCollection)
                            oldEd.publicationName = pubName
                            oldEd.date = date
                            mPublicationGroup?.mMagazines?.set(origIndex, oldEd)
                            pageCollection = oldEd
                        }
                    }
                }
            }
            // The listener is called even when no match was found, with the update as received.
            mUpdatesListener?.invoke(pageCollection)
        } catch (throwable: Throwable) {
            val contentException: ContentException? = ContentException(ContentException.Reason.EXCEPTION, TAG,throwable)
            reportError(contentException)
        }
    }

    /**
     * This method merges the locally saved editions into the magazines, and then tries to load the
     * `PageCollection` objects of the archive and the main publication from the database. Once we have
     * received them we invoke the `updateArchive()` method; if there is nothing to load or loading fails,
     * `generatePublicationsMap()` is invoked instead.
     *
     * @param pageCollections - A reference from `getEditionListFromDb()` of all known saved editions locally, for this given user.
     */
    protected open fun updatePublicationGroups(pageCollections: List<PageCollection?>?) {
            try {
                var found: Boolean
                // With no saved editions the magazines are left unchanged and the flow moves on to
                // the archive.
                if (pageCollections != null && !pageCollections.isEmpty()) {
                    val mergedItems: ArrayList<ReaderEdition>? = ArrayList()
                    mPublicationGroup?.mMagazines?.let { magazines ->
                        for (magEd in magazines) {
                            found = false
                            for (pc in pageCollections) {
                                // A saved edition matching a magazine keeps its stored data but
                                // takes the magazine's date and name, and is written back to the
                                // database.
                                if (pc is ReaderEdition && magEd.editionGuid.equals(pc.editionGuid, ignoreCase = true)) {
                                    found = true
                                    mergedItems?.add(mergeEditions(pc, magEd))
                                    ReaderManagerInstance.getInstance()?.contentManager?.updateEdition(pc, null)
                                }
                            }
                            if (!found) {
                                // Magazines with no saved copy are kept as they are, so the order
                                // of magazines is preserved.
                                mergedItems?.add(magEd)
                            }
                        }
                        mergedItems?.trimToSize()
                    }
                    if (mergedItems != null) {
                        if (mergedItems.size > 0) {
                            mPublicationGroup?.mMagazines = mergedItems
                        }
                    }
                }
                // The archive and main publication guids are looked up together; the main guid is
                // only added when the archive list exists.
                val guids: MutableList<String?>? = mPublicationGroup?.mArchive?.map { it.getEditionGuid() }?.toMutableList()
                if (mPublicationGroup != null && mPublicationGroup?.mMainPublication != null && mPublicationGroup?.mMainPublication?.getEditionGuid()!= null) {
                    guids?.add(mPublicationGroup?.mMainPublication?.getEditionGuid())
                }
                if (guids != null && !guids.isEmpty()) {
                    ReaderManagerInstance.getInstance()?.contentManager?.getEditionListFromDb(guids, object : IContentManager.IContentListListener<List<PageCollection?>?>{
                        override fun deliverContent(editions: List<PageCollection?>?) {
                            try {
                                updateArchive(editions)
                            } catch (e: Throwable) {
                                val contentException: ContentException? = ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        TAG
                                )
                                contentException?.internalException = e
                                reportError(contentException)
                            }
                        }

                        override fun failed(contentException: ContentException?) {
                            try {
                                contentException?.printStackTrace()
                                generatePublicationsMap()
                            } catch (e: Throwable) {
                                val contentException: ContentException? = ContentException(
                                        ContentException.Reason.EXCEPTION,
                                        TAG
                                )
                                contentException?.internalException = e
                                reportError(contentException)
                            }
                        }
                    })
                } else {
                    // With nothing to look up, the map is built straight away so the groups
                    // listener still fires.
                    generatePublicationsMap()
                }
            } catch (throwable: Throwable) {
                val contentException: ContentException? = ContentException(
                        ContentException.Reason.EXCEPTION,
                        TAG,
                        throwable
                )
                reportError(contentException)
            }
        }

    /**
     * This method merges the locally saved editions into the main publication and the archive,
     * and then generates the publications map.
     *
     * @param pageCollections - an offline/saved list of PageCollections.
     */
    protected open fun updateArchive(pageCollections: List<PageCollection?>?) {
        try {
            var found: Boolean
            if (pageCollections != null) {
                if (mPublicationGroup != null && mPublicationGroup?.mMainPublication != null) {
                    // The main publication is replaced by its saved copy, with the group's date
                    // and name carried over.
                    val cachedPC: PageCollection? = pageCollections.firstOrNull { it is ReaderEdition && it.editionGuid.equals(mPublicationGroup?.mMainPublication?.getEditionGuid(), ignoreCase = true) }
                    cachedPC?.let {
                        //the cached main publication is found offline, so we merge it
                        mPublicationGroup?.mMainPublication = mergeEditions(cachedPC as ReaderEdition, mPublicationGroup?.mMainPublication!!)
                    }
                }
                val mergedItems: ArrayList<ReaderEdition>? = ArrayList()
                if(mPublicationGroup?.mArchive?.isNotEmpty() == true) {
                    for (archiveEd in mPublicationGroup!!.mArchive!!) {
                        found = false
                        for (pc in pageCollections) {
                            if (pc is ReaderEdition) {
                                if (archiveEd.editionGuid.equals(pc.editionGuid, ignoreCase = true)) {
                                    found = true
                                    mergedItems?.add(mergeEditions(pc, archiveEd))
                                }
                            }
                        }
                        // Archive entries without a saved copy are kept, so the archive keeps its
                        // length and order.
                        if (!found) mergedItems?.add(archiveEd)
                    }
                    if (mergedItems != null) {
                        mergedItems.trimToSize()
                        if (mergedItems.size > 0) mPublicationGroup?.mArchive = mergedItems
                    }
                }
            }
            // The map is generated even when the saved list is null, so the groups listener always
            // gets a chance to fire.
            generatePublicationsMap()
        } catch (throwable: Throwable) {
            val contentException: ContentException? = ContentException(
                    ContentException.Reason.EXCEPTION,
                    TAG,
                    throwable
            )
            reportError(contentException)
        }
    }
}
