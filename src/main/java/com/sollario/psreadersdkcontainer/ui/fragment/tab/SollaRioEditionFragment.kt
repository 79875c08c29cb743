/*
 * Hosts a tabbed screen that switches between an editions archive and a library, and fills the
 * archive from the reader SDK's configuration. initReaderSdk starts the SDK singleton once. When
 * startup succeeds it creates the ConfigInstance and requests config.json; later calls reuse the
 * stored ConfigModel instead. loadRemoteConfig and refreshPublications download the app's config
 * by short code and flatten its archives into mArchive. continueLoading then builds or keeps a
 * ConfigModel, stores it on the SDK and calls back. updateContent picks the child fragment from
 * the selected tab and copies styling, the archive list and listeners into it.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.tab

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View

import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.App
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.model.Theme
import com.sollario.configlib.model.Toolbar
import com.sollario.configlib.parser.config.ToolbarConfigParser
import com.sollario.configlib.util.ConfigListener
import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.`object`.config.PSConfigGenericReaderSettings
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.threading.PSThreadManager
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.fragment.MultiPublicationFragment
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.sdk.SdkManager
import com.sollario.utilities.FileManipUtils

import org.json.JSONObject

/**
 * Subclasses can swap the tab fragments through createLibraryTab and createArchiveTab and can
 * override most loading and switching steps, since they are open.
 */
open class SollaRioEditionFragment : TabbedContentFragment() {
    /**
     * Handed to the editions fragment only when switchToPublications runs, so changing it later
     * does not reach a fragment already shown until the next switch.
     */
    var mReadyListener: (() -> Unit)? = null
    /**
     * Holds one entry per archive item. It stays null until convertConfigModelArchive sees a
     * non-empty archive list, and is then replaced wholesale rather than appended to.
     */
    protected open var mArchive: ArrayList<PublicationModel>? = null
    /**
     * Passed only to the editions fragment; initReaderSdk reads its key from resources instead.
     */
    var mApiKey: String? = null

    /**
     * Null until the SDK reports a successful startup or initReaderSdk finds it already running.
     * While null, continueLoading and loadRemoteConfig skip their work and never call their
     * listener.
     */
    protected open var mConfigInstance: ConfigInstance? = null
    /**
     * Set only by the first initReaderSdk call with a non-empty code. When empty, config comes
     * from the bundled toolbar asset instead of a download.
     */
    protected open var mAppShortCode: String? = null
    protected open var showContentSelectorTabs: Boolean = true
    /**
     * Kept so onDestroy can clear it here and on the SDK manager, which receives it through
     * initSdk.
     */
    protected open var mStartupListener: ReaderManager.StartupListener? = null

    override fun getLayout(): Int {
        return R.layout.ps_fragment_editions
    }

    /**
     * Runs inside a task submitted to PSThreadManager, so the listener is called from that task,
     * not the caller's thread. A local ConfigModel is built when no model was given or the
     * ps_useFullConfig flag is false. Its header comes from toolbar_archive.json, its theme from
     * brandColour and its archive from the given model. The model stored on the SDK can therefore
     * differ from the one the listener receives, which is the original argument.
     */
    protected open fun continueLoading(configModel: ConfigModel?, listener: (config: ConfigModel?) -> Unit) {
        PSThreadManager.getInstance().submit {
            try {
                //Build config model Json ready for the Toolbar parser...
                mConfigInstance?.let {
                    val toolbarParser = ToolbarConfigParser(it)
                    val toolbar: Toolbar?

                    val context = ReaderManagerInstance.getInstance().getApplicationContext()

                    var configModelToPass = configModel

                    // Example: a downloaded model with ps_useFullConfig false is replaced by a new
                    // one that keeps only its archive list from the download, with the asset
                    // toolbar as header.
                    if (configModelToPass == null || !context.resources.getBoolean(R.bool.ps_useFullConfig)) {
                        var jsonString =
                            FileManipUtils.loadAssetTextAsString(context, "toolbar_archive.json")
                        toolbar = toolbarParser.parseToolbar(JSONObject(jsonString), true)
                        val theme = Theme(brandColour)
                        val accontGuid = context?.getString(R.string.ps_account_guid)
                        val app = App(
                            accontGuid,
                            shortname = mAppShortCode,
                            theme = theme
                        )
                        configModelToPass = ConfigModel(
                            app = app,
                            archive = configModel?.archive,
                            header = toolbar
                        )

                    }

                    // Stored before the listener runs, so refreshPublications reads this model
                    // rather than the downloaded one.
                    SdkManagerInstance.getInstance()?.setConfigModel(configModelToPass)

                    // Enable Navbar overlay mode if using Generic reader

                    val configSettings = SdkManagerInstance.getInstance()?.readerManager
                        ?.getConfigManager()?.getConfig()?.reader?.getSettings()

                    // Overlay mode is switched on only when the active reader uses the generic
                    // settings type; other reader types are left as they are.
                    if (configSettings is PSConfigGenericReaderSettings) {
                        configSettings?.let {
                            (it as PSConfigGenericReaderSettings).navbarOverlayMode = true
                        }
                    }

                    // Skipped when any step above throws; the error is reported instead and the
                    // caller gets no callback.
                    listener(configModel)
                }
            } catch (ex: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.Reason.EXCEPTION,
                        this.javaClass.simpleName,
                        ex
                    )
                )
            }
        }
    }

    /**
     * Turns each item of each archive into a PublicationModel, so two archives holding 2 and 1
     * items give 3 entries. The archive's name wins over the item's name, the limit defaults to 30
     * editions, and a missing guid or type becomes an empty string. A null model or empty archive
     * list leaves mArchive untouched, and an archive with no items adds nothing.
     */
    protected open fun convertConfigModelArchive(configModel: ConfigModel?) {
        try {
            if (configModel == null) return
            configModel.archive?.let { archiveList ->
                if (!archiveList.isNullOrEmpty()) {
                    mArchive = ArrayList()
                    for (archive in archiveList) {
                        if (!archive.items.isNullOrEmpty()) {
                            archive.items?.forEach { item ->
                                item?.let { i ->
                                    mArchive?.add(
                                        PublicationModel(
                                            pubGuid = i.guid ?: "",
                                            pubType = i.type ?: "",
                                            pubName = archive.name
                                                ?: (i.name ?: "").toString(),
                                            maximumEditionCount = archive.archiveLimit ?: 30,
                                            publishedJsonDomain = i.publishedJsonDomain
                                        )
                                    )
                                }
                            }
                        }
                    }

                    mArchive?.let {
                        it.trimToSize()
                    }
                }
            }
        } catch (ex: Throwable) {
            // An exception partway through leaves mArchive holding only the items added before it.
            ex.printStackTrace()
        }

    }

    /**
     * Substitutes the short code into the config endpoint resource and downloads it. On success it
     * converts the archive and continues with the downloaded model. On failure it continues with
     * null, which falls back to the asset toolbar and leaves mArchive from any earlier load.
     */
    open fun loadRemoteConfig(listener: (config: ConfigModel?) -> Unit) {
        try {

            if (mAppShortCode.isNullOrEmpty()) {
                continueLoading(null, listener)
                return
            }

            try {
                val context =
                    SdkManagerInstance.getInstance()?.readerManager?.getApplicationContext()
                // Without a context the URL is empty, and the download is still attempted with it.
                val configUrl: String = if (context != null) {
                    context.getString(R.string.ps_urls_endpoint_config)
                        ?.replace("{{{APP_CODE}}}", mAppShortCode ?: "", false) ?: ""
                } else {
                    ""
                }
                // Does nothing, and the listener is never called, while mConfigInstance is null.
                mConfigInstance?.downloadConfig(configUrl, "", null, object : ConfigListener {
                    override fun configObtained(configModel: ConfigModel?) {
                        try {
                            convertConfigModelArchive(configModel)

                            continueLoading(configModel, listener)
                        } catch (ex: Throwable) {
                            ex.printStackTrace()
                        }
                    }

                    override fun failed(ex: ContentException?) {
                        continueLoading(null, listener)
                    }
                })
            } catch (ex: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.Reason.EXCEPTION,
                        this.javaClass.simpleName,
                        ex
                    )
                )
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this.javaClass.simpleName,
                    ex
                )
            )
        }
    }

    /**
     * Child fragments are removed with commitAllowingStateLoss because destruction can come after
     * the state has been saved, when a plain commit would throw.
     */
    override fun onDestroy() {
        try {
            (childFragmentManager.findFragmentByTag(TAG_LIBRARY))?.let {
                childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            (childFragmentManager.findFragmentByTag(TAG_EDITIONS))?.let {
                childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }

            // Cleared so the SDK singleton no longer refers to a listener that captures this
            // fragment.
            SdkManagerInstance.getInstance()?.mStartupListener = null
            mStartupListener = null

        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Only the first call, made while no SDK manager exists, starts the SDK, and the short code is
     * taken only then. Later calls skip startup and reuse the ConfigModel already stored on the
     * SDK manager.
     */
    open fun initReaderSdk(
        application: Application,
        sdkManager: SdkManager = SdkManager(),
        listener: (config: ConfigModel?) -> Unit,
        appShortCode: String? = null,
        urlMask: String? = null
    ) {
        //If not previously initialised, do so now...
        if (SdkManagerInstance.getInstance() == null) {
            SdkManagerInstance.init(sdkManager)

            if (appShortCode != null && appShortCode.length > 0)
                mAppShortCode = appShortCode

            val apiKey = application.getString(R.string.ps_api_key)

            // When startup reports false, nothing is requested and the listener passed in is never
            // called.
            mStartupListener = object : ReaderManager.StartupListener {
                override fun startupVerdict(isInitialized: Boolean) {
                    try {
                        if (isInitialized) {
                            // To make use of the Config Library within the SDK
                            mConfigInstance = ConfigInstance(ReaderManagerInstance.getInstance())
                            /**
                             * Using Firebase to obtain unique to install ID (Works in both Firebase and non-Firebase
                             * accounts)
                             */
                            val firebaseApps = FirebaseApp.getApps(application)
                            // The installation ID is stored asynchronously and can arrive after
                            // the config request below has started. A failed task or a missing
                            // Firebase app both leave it as an empty string.
                            if (firebaseApps.isNotEmpty()) {
                                FirebaseInstallations.getInstance().getId()
                                    .addOnCompleteListener { task ->
                                        val id = if (task.isSuccessful) {
                                            task.result
                                        } else {
                                            ""
                                        }
                                        SdkManagerInstance.getInstance()
                                            ?.firebaseInstallationId = id
                                    }
                            } else {
                                SdkManagerInstance.getInstance()?.firebaseInstallationId = ""
                            }

                            // Built from the application, URL mask, this fragment and the caller's
                            // listener, and handed to the config.json request below.
                            val configListener =
                                SollaRioEditionFragmentInitReaderSdkStartupVerdictContentListenerClosure1x1(
                                    application,
                                    urlMask,
                                    this@SollaRioEditionFragment,
                                    listener
                                )

                            ReaderManagerInstance.getInstance()?.getContentManager()?.getConfig(
                                "config.json",
                                configListener
                            )
                        }
                    } catch (ex: Throwable) {
                        ReaderManager.reportError(
                            ContentException(
                                ContentException.Reason.EXCEPTION,
                                "SollaRioFragment",
                                ex
                            )
                        )
                    }
                }
            }

            SdkManagerInstance.getInstance()?.initSdk(
                application,
                apiKey,
                mStartupListener
            )

        } else {
            // On the reuse path, a fresh ConfigInstance wraps the running reader. The stored model
            // then goes through the same archive conversion and continueLoading steps as a
            // download.
            mConfigInstance =
                ConfigInstance(ReaderManagerInstance.getInstance())
            val configModel = SdkManagerInstance.getInstance()?.configModel
            convertConfigModelArchive(configModel)
            continueLoading(configModel, listener)
        }
    }

    /**
     * Used only when no fragment with the matching tag exists yet. Returning null or another type
     * makes the switch do nothing.
     */
    protected open fun createLibraryTab(): TabbedLibraryFragment? {
        return TabbedLibraryFragment()
    }

    protected open fun createArchiveTab(): MultiPublicationFragment? {
        return EditionTabArchive()
    }

    /**
     * With no short code it continues with a null model, so the caller gets null. Otherwise it
     * downloads again, pushes mArchive into the editions fragment and hands back the model
     * continueLoading stored on the SDK. The callback runs from continueLoading's submitted task.
     */
    open fun refreshPublications(listener: ((config: ConfigModel?) -> Unit)?) {

        try {
            if (mAppShortCode.isNullOrEmpty()) {
                if (listener != null) continueLoading(null, listener)
            } else {
                loadRemoteConfig() {
                    setPublicationsList()

                    listener?.invoke(SdkManagerInstance.getInstance()?.configModel)
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * A null argument keeps the current mArchive. The list reaches the editions fragment only if
     * it is already added under TAG_EDITIONS; otherwise switchToPublications delivers it later.
     */
    fun setPublicationsList(archive: ArrayList<PublicationModel>? = null) {

        if (archive != null) mArchive = archive


        var fragment =
            childFragmentManager.findFragmentByTag(TAG_EDITIONS)
        if (fragment is EditionTabArchive) {
            fragment.setPublicationsList(mArchive)
        }
    }

    /**
     * Both colours read the same styling key and differ only in the fallback passed: gray for
     * unselected tabs and black for the selected tab. A transparent selected colour leaves the tab
     * colours unchanged.
     */
    override fun setTabTextColour() {

        val stylingManager = ReaderManagerInstance.getInstance().getStylingManager()
        if (stylingManager != null) {
            val defaultTextColour = stylingManager.getColor(
                "reader_text_primary",
                Color.GRAY
            )
            val selectedTextColor = stylingManager.getColor(
                "reader_text_primary",
                Color.BLACK
            )
            if (selectedTextColor != Color.TRANSPARENT) {
                mContentSelectorTabs?.let {
                    it.setTabTextColors(defaultTextColour, selectedTextColor)
                }
            }
        }
    }

    /**
     * No drawable is supplied for the tab background.
     */
    override fun createTabBackground(): Drawable? {
        return null
    }

    /**
     * Runs after the parent's setup. Tabs are hidden with GONE only when showContentSelectorTabs
     * is false and the tab view exists.
     */
    override fun setupComponents() {
        super.setupComponents()

        try {
            if (mContentSelectorTabs != null) {
                if (!showContentSelectorTabs) {
                    mContentSelectorTabs?.let {
                        it.visibility = View.GONE
                    }
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }

    }

    /**
     * Reuses the fragment already tagged TAG_LIBRARY or creates one, copies the current font and
     * colours onto it, then replaces the content container. A plain commit throws once state is
     * saved, and that exception is caught and printed here.
     */
    protected open fun switchToLibrary() {
        try {
            var fragment =
                childFragmentManager.findFragmentByTag(TAG_LIBRARY)
            if (fragment == null) {
                fragment = createLibraryTab()
            }
            if (fragment is TabbedLibraryFragment) {
                fragment.mTabFontFace = mPrimaryFont
                fragment.tabTextColour = tabTextColour
                fragment.tabContainerColour = tabContainerColour
                fragment.brandColour = brandColour
                fragment.inactiveTabTextColour = inactiveTabTextColour
                childFragmentManager.beginTransaction().replace(
                    R.id.sollaRio_contentTarget,
                    fragment,
                    TAG_LIBRARY
                ).commit()
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Follows the same pattern for the editions tab, and also passes the API key, ready listener
     * and archive list before the replace transaction.
     */
    protected open fun switchToPublications() {
        try {
            var fragment =
                childFragmentManager.findFragmentByTag(TAG_EDITIONS)
            if (fragment == null) {
                fragment = createArchiveTab()
            }
            if (fragment is EditionTabArchive) {
                fragment.mTabFontFace = mPrimaryFont
                fragment.mApiKey = mApiKey
                fragment.tabTextColour = tabTextColour
                fragment.inactiveTabTextColour = inactiveTabTextColour
                fragment.tabContainerColour = tabContainerColour
                fragment.brandColour = brandColour
                fragment.mReadyListener = mReadyListener

                fragment.setPublicationsList(mArchive)
                childFragmentManager.beginTransaction().replace(
                    R.id.sollaRio_contentTarget,
                    fragment,
                    TAG_EDITIONS
                ).commit()
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    override fun updateContent() {
        super.updateContent()
        try {
            // Elvis binds tighter than ==, so with no tab view the position counts as 0 and the
            // editions tab is shown. Any other position opens the library.
            if (mContentSelectorTabs?.selectedTabPosition ?: 0 == 0) {
                switchToPublications()
            } else {
                switchToLibrary()
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    companion object {
        /**
         * Same text as the source name initReaderSdk uses when it reports startup errors.
         */
        const val TAG = "SollaRioFragment"
        /**
         * Tags used to find, replace and remove the two child fragments.
         */
        const val TAG_LIBRARY = "libraryFragment"
        const val TAG_EDITIONS = "editionsFragment"
    }

}
