/*
 * Joins the reader SDK to the app. initSdk starts the reader, and once its verdict is positive,
 * onReaderStarted builds the published editions manager, consent manager and config instance and
 * registers this object as an action observer. Config arrives through updateConfig or
 * setConfigModel and is stored after defaults are filled in; its app guid then feeds the edition
 * list URLs and parsers. User settings live in one SharedPreferences file, with per-edition
 * low-res marks in a second, and flag reads fall back to their defaults while no context is set.
 * Edition lists are fetched as feeds, parsed into TemplateEdition stubs and cached by publication
 * guid.
 */
package com.sollario.timessdk.sdk

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.AppRatingConfig
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.model.Settings
import com.sollario.configlib.util.CacheKeyListener
import com.sollario.configlib.util.ConfigListener
import com.sollario.configlib.util.TemplateConsts
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.config.IConfigMenu
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.parser.BasicParser
import com.sollario.reader_sdk.component.parser.ListParser
import com.sollario.reader_sdk.component.parser.content.template.TemplateEditionStubParser
import com.sollario.timessdk.data.parser.published.PublishedEditionParser
import com.sollario.timessdk.R
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.sdk.manager.ConsentManager
import com.sollario.timessdk.sdk.manager.SdkReaderManager
import com.sollario.timessdk.sdk.published.IPublishedEditionsDownloadManager
import com.sollario.timessdk.sdk.published.IPublishedEditionsManager
import com.sollario.timessdk.sdk.published.PublishedEditionDownloader
import com.sollario.timessdk.sdk.published.PublishedEditionsDownloadManager
import com.sollario.timessdk.sdk.published.PublishedEditionsManager
import com.sollario.timessdk.util.ListEditionsListener
import com.sollario.timessdk.util.PublishedEditionsListener
import com.sollario.utilities.Listeners
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The SDK facade held by SdkManagerInstance: starts the reader (SdkReaderManager) with the app's API
 * key, keeps the config model, the published editions manager and the listed editions, and reads and
 * writes the reader's user settings (text size, double tap, low-res images, wifi-only downloads), which
 * the settings menu changes through UPDATE_SETTING actions.
 */
open class SdkManager : ISdkManager, IActionListener {

    /**
     * Set by initSdk; until then the preference files are null and the package, density and URL
     * lookups return null, 1 or false.
     */
    var mAppContext: Application? = null
    var mReaderManager: IReaderManager? = null
    var mStartupListener: ReaderManager.StartupListener? = null
    var firebaseInstallationId: String? = null
    var fcmToken: String? = null
    var consentManager: ConsentManager? = null
    /**
     * Empty until setConfigModel sees a config with a non-empty app guid; an empty or missing guid
     * keeps the previous value. It fills the {{{applicationGuid}}} placeholder and is the default
     * application id for preview editions.
     */
    var applicationGuid: String = ""

    protected var mConfigModel: ConfigModel? = null
    protected var mConfigInstance: ConfigInstance? = null
    protected var mPublishedEditionsManager: IPublishedEditionsManager? = null
    /**
     * Parsed edition lists by publication guid, in insertion order; a null guid is kept under the
     * empty-string key, and a failed parse stores null.
     */
    protected val mEditions: MutableMap<String, List<TemplateEdition>?> = LinkedHashMap()
    protected var mDebugMode: Boolean = false
    /**
     * Taps on the version label since the last toggle; kept in memory only and reset to 0 at the
     * seventh.
     */
    protected var mVersionClicks: Int = 0

    override val readerManager: IReaderManager?
        get() = mReaderManager
    override val publishedEditionsManager: IPublishedEditionsManager?
        get() = mPublishedEditionsManager
    /**
     * A new parser on each read, so it always carries the current applicationGuid.
     */
    override val listEditionsParser: BasicParser<TemplateEdition>?
        get() = TemplateEditionStubParser(applicationGuid)

    override fun createPublishedEditionsManager(readerManager: IReaderManager, downloadManager: IPublishedEditionsDownloadManager): IPublishedEditionsManager? {
        return PublishedEditionsManager(readerManager, downloadManager)
    }

    /**
     * Builds the reader and starts it with the API key; the reader's own licence check decides the
     * verdict. The SDK's managers are made once the reader has started, before the listener hears.
     */
    override fun initSdk(application: Application, apiKey: String, startupListener: ReaderManager.StartupListener?) {
        mAppContext = application
        mStartupListener = startupListener
        val reader = makeReaderManager(application)
        // Stored before init is called, so readerManager returns it from then on, whatever the
        // verdict.
        mReaderManager = reader
        ReaderManagerInstance.init(reader, apiKey) { verdict ->
            try {
                if (verdict) onReaderStarted(application, reader)
            } catch (ex: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, ex))
            }
            mStartupListener?.startupVerdict(verdict)
        }
    }

    protected open fun makeReaderManager(application: Application): ReaderManager = SdkReaderManager(application)

    /** Makes the managers that hang off a started reader (once) and listens for setting changes. */
    open fun onReaderStarted(application: Application, reader: IReaderManager) {
        // The null check makes this block run once per SdkManager: a second start neither rebuilds
        // the managers nor adds this object as an observer twice. loadSettings runs on every call.
        if (mPublishedEditionsManager == null) {
            mPublishedEditionsManager = createPublishedEditionsManager(reader,
                PublishedEditionsDownloadManager(reader, PublishedEditionDownloader::class.java))
            // Only the value stored now is pushed here; later changes reach the manager through
            // handleAction.
            mPublishedEditionsManager?.setDownloadOnWifiOnly(shouldDownloadOnWifiOnly())
            consentManager = ConsentManager(reader)
            mConfigInstance = ConfigInstance(reader)
            // The reader parses a published edition that it opens with the template parser registered here.
            reader.getParserManager()?.setTemplateEditionParser(PublishedEditionParser(reader.getConfigManager()?.getConfig()?.getEditionRules()))
            // Registering and enabling this object lets handleAction receive the settings menu's
            // UPDATE_SETTING actions.
            reader.getActionManager()?.addObserver(this)
            reader.getActionManager()?.enableObserver(this)
        }
        loadSettings()
    }

    //Config
    override val configModel: ConfigModel?
        get() = mConfigModel

    override var appRatingConfig: AppRatingConfig? = null

    override fun setConfigModel(configModel: ConfigModel?, configListener: ConfigListener?) {
        // The stored model is the argument itself, mutated by updateConfigModelWithDefaults; the
        // listener hears the stored one.
        mConfigModel = updateConfigModelWithDefaults(configModel)
        configModel?.app?.guid?.let { if (it.isNotEmpty()) applicationGuid = it }
        configListener?.configObtained(mConfigModel)
    }

    /**
     * Fills what the config leaves out: a puzzle article toolbar made from the article toolbar less
     * its Bookmark and Share items.
     */
    protected open fun updateConfigModelWithDefaults(configModel: ConfigModel?): ConfigModel? {
        if (configModel == null) return null
        configModel.header?.let { header ->
            val article = header.article
            // Only a header whose puzzle toolbar is missing and whose article toolbar exists is
            // changed; a config that sets its own puzzle toolbar keeps it.
            if (header.puzzleArticle == null && article != null) {
                // copy keeps the article toolbar's other fields; item lists that are null stay
                // null.
                header.puzzleArticle = article.copy(
                    leftItems = article.leftItems?.filterNot(SdkManagerUpdateConfigModelWithDefaultsClosure1x2x1),
                    middleItems = article.middleItems?.filterNot(SdkManagerUpdateConfigModelWithDefaultsClosure1x2x1),
                    rightItems = article.rightItems?.filterNot(SdkManagerUpdateConfigModelWithDefaultsClosure1x2x1))
            }
        }
        return configModel
    }

    override fun updateConfig(applicationGuid: String, cacheKeyUrl: String?, configUrl: String?, cacheKeyListener: CacheKeyListener?, configListener: ConfigListener?): Boolean {
        // Returns false before the reader has started, since the config instance is made in
        // onReaderStarted.
        val instance = mConfigInstance ?: return false
        return instance.updateConfig(applicationGuid, cacheKeyUrl, configUrl, cacheKeyListener, object : ConfigListener {
            override fun configObtained(configModel: ConfigModel?) {
                // The model is stored, with defaults, before the caller's listener hears it.
                setConfigModel(configModel, configListener)
            }

            override fun failed(ex: ContentException?) {
                configListener?.failed(ex)
            }
        })
    }

    /** Asks for the cache key of the config of another app code (the developer menu's short code). */
    open fun reloadViaAppCode(appCode: String): Boolean {
        val context = mAppContext ?: return false
        // Substitutes the code into the cache key URL template from resources; returns false
        // without a context or before the config instance exists.
        val url = context.getString(R.string.urls_sdk_cacheKey).replace("{{{APP_CODE}}}", appCode)
        return mConfigInstance?.downloadConfigCacheKey(url, applicationGuid, SdkManagerReloadViaAppCodeClosure1x1()) ?: false
    }

    //Settings
    override val applicationId: String?
        get() = mAppContext?.packageName

    override val lowResImagesDefault: Boolean
        get() = false

    override val shouldAllowDoubleTapToZoomDefault: Boolean
        get() = true

    override val screenDensityScale: Float
        get() = mAppContext?.resources?.displayMetrics?.density ?: 1f

    override val placeholderImagePath: String?
        get() = mConfigModel?.app?.appLogo

    override val placeholderImageUrl: String?
        get() = placeholderImagePath

    override val currentTextSize: Float
        get() = convertToTextSize(prefs()?.getString(TemplateConsts.TemplateCustomPrefKeys.PREF_TEXT_SIZE, null))

    /** Text size names to the scale the templates use; an unknown or missing name is medium. */
    open fun convertToTextSize(textSize: String?): Float {
        // Example: a stored large size gives 1.2; a null, medium or unknown name gives 1.0.
        return when (textSize) {
            TemplateConsts.TemplateCustomValues.TEXT_SIZE_SMALL -> 0.85f
            TemplateConsts.TemplateCustomValues.TEXT_SIZE_LARGE -> 1.2f
            TemplateConsts.TemplateCustomValues.TEXT_SIZE_XLARGE -> 1.4f
            else -> 1.0f
        }
    }

    /**
     * Null before initSdk; callers then skip the write or fall back to a default.
     */
    protected fun prefs(): SharedPreferences? =
        mAppContext?.getSharedPreferences(TemplateConsts.TemplateCustomPrefs.FILE_TEMPLATE_PREFS, Context.MODE_PRIVATE)

    /**
     * A separate file whose keys are edition guids and whose true values mark editions downloaded
     * in low res.
     */
    protected fun lowResPrefs(): SharedPreferences? =
        mAppContext?.getSharedPreferences(TemplateConsts.TemplateCustomPrefs.FILE_LOW_RES_EDITIONS, Context.MODE_PRIVATE)

    /** The preference key of a setting flag (the FLAG parameter of an UPDATE_SETTING action). */
    protected open fun prefKeyFor(flag: String?): String? {
        // Only these five flags are toggles; any other flag, or null, gives null and so is neither
        // read nor written.
        return when (flag) {
            TemplateConsts.TemplateCustomValues.FLAGS_DOWNLOAD_WIFI_ONLY -> TemplateConsts.TemplateCustomPrefKeys.PREF_LIMIT_DOWNLOAD_TO_WIFI
            TemplateConsts.TemplateCustomValues.FLAGS_DOWNLOAD_LOW_RES_IMAGES -> TemplateConsts.TemplateCustomPrefKeys.PREF_USE_LOW_RES_IMAGES
            TemplateConsts.TemplateCustomValues.FLAGS_ENABLE_DOUBLE_TAP -> TemplateConsts.TemplateCustomPrefKeys.PREF_ENABLE_DOUBLE_TAP_TO_ZOOM
            TemplateConsts.TemplateCustomValues.FLAGS_DEBUG -> TemplateConsts.TemplateCustomPrefKeys.PREF_IS_DEBUG_MODE
            TemplateConsts.TemplateCustomValues.FLAGS_USE_PUBLISHED -> TemplateConsts.TemplateCustomPrefKeys.PREF_IS_PUBLISHED_MODE
            else -> null
        }
    }

    /**
     * Used when the preference has never been written. Published mode starts on; wifi-only and
     * debug start off.
     */
    protected open fun settingDefault(flag: String?): Boolean {
        return when (flag) {
            TemplateConsts.TemplateCustomValues.FLAGS_DOWNLOAD_LOW_RES_IMAGES -> lowResImagesDefault
            TemplateConsts.TemplateCustomValues.FLAGS_ENABLE_DOUBLE_TAP -> shouldAllowDoubleTapToZoomDefault
            TemplateConsts.TemplateCustomValues.FLAGS_USE_PUBLISHED -> true
            else -> false
        }
    }

    protected fun flagOf(configItem: IConfigItem?): String? {
        val args = configItem?.getCurrentConfigItemState()?.action?.args ?: return null
        // Menu items carry their arguments keyed by the parameter's name string, unlike
        // handleAction's params, which are keyed by the enum itself.
        return args[Action.ActionParam.FLAG.name] as? String
    }

    protected fun readFlag(flag: String?): Boolean {
        val key = prefKeyFor(flag) ?: return false
        // Example: double tap with no stored value reads true, as it does with no preferences file
        // at all. An unknown flag is always false.
        return prefs()?.getBoolean(key, settingDefault(flag)) ?: settingDefault(flag)
    }

    //Transform
    override fun isSettingActive(configItem: IConfigItem?): Boolean {
        val args = configItem?.getCurrentConfigItemState()?.action?.args ?: return false
        val fontSize = args[Action.ActionParam.FONT_SIZE.name] as? String
        // A font size item is active when its size equals the stored one; with nothing stored the
        // medium item is the active one.
        if (fontSize != null) {
            val current = prefs()?.getString(TemplateConsts.TemplateCustomPrefKeys.PREF_TEXT_SIZE, TemplateConsts.TemplateCustomValues.TEXT_SIZE_MEDIUM)
            return fontSize == current
        }
        return readFlag(flagOf(configItem))
    }

    override fun isSettingEnabled(configItem: IConfigItem?): Boolean {
        val args = configItem?.getCurrentConfigItemState()?.action?.args ?: return false
        // True for a font size item or one whose flag maps to a known preference; items without
        // action arguments give false.
        return args.containsKey(Action.ActionParam.FONT_SIZE.name) || prefKeyFor(flagOf(configItem)) != null
    }

    /**
     * The config's settings screen as the reader's menu: the drawer shows a list for each group,
     * whose items the menu keeps under the group's name; all the groups' items, in order, are the
     * menu's items.
     */
    override fun transformSettingsMenu(settings: Settings?): IConfigMenu? {
        if (settings == null) return null
        val items = ArrayList<IConfigItem>()
        // Each group's items go both into the flat list, in group order, and under the group's own
        // name as a separate copy; groups with no item list are skipped.
        settings.itemGroups?.forEach { group ->
            group.items?.let {
                items.addAll(it)
                settings.setItems(group.name, ArrayList<IConfigItem>(it))
            }
        }
        settings.setItems(items)
        // The same Settings object is filled in and returned.
        return settings
    }

    /** Seven taps on the version label switch debug mode (the developer menu) on and off. */
    override fun handleVersionClicked(clicked: View?) {
        mVersionClicks++
        if (mVersionClicks >= 7) {
            mVersionClicks = 0
            setDebugMode(!mDebugMode)
            clicked?.context?.let {
                Toast.makeText(it, if (mDebugMode) "Developer mode on" else "Developer mode off", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Settings changed from the menu: UPDATE_SETTING with a FLAG toggles it, with a FONT_SIZE stores the text size. */
    override fun handleAction(action: Action?): Boolean {
        if (action?.name != Action.ActionName.UPDATE_SETTING) return false
        val params = action.getParams() ?: return false
        // Nothing is written when there is no preferences file.
        val editor = prefs()?.edit() ?: return false
        (params[Action.ActionParam.FONT_SIZE] as? String)?.let {
            editor.putString(TemplateConsts.TemplateCustomPrefKeys.PREF_TEXT_SIZE, it)
        }
        val flag = params[Action.ActionParam.FLAG] as? String
        val key = prefKeyFor(flag)
        if (key != null) {
            // readFlag reads the committed value, before this edit is applied, so the new value is
            // its opposite. Example: wifi-only never set reads false and is stored as true.
            val value = !readFlag(flag)
            editor.putBoolean(key, value)
            // Keeps the in-memory debug mode in step with the stored flag.
            if (flag == TemplateConsts.TemplateCustomValues.FLAGS_DEBUG) mDebugMode = value
        }
        editor.apply()
        // SharedPreferences shows an applied value in memory at once, so readFlag here passes the
        // toggled value to the manager.
        if (flag == TemplateConsts.TemplateCustomValues.FLAGS_DOWNLOAD_WIFI_ONLY) {
            mPublishedEditionsManager?.setDownloadOnWifiOnly(readFlag(flag))
        }
        // Returns false on every path, including after a setting was handled.
        return false
    }

    override fun loadSettings(): Boolean {
        // With no context, debug mode is reset to off and false is returned.
        mDebugMode = prefs()?.getBoolean(TemplateConsts.TemplateCustomPrefKeys.PREF_IS_DEBUG_MODE, false) ?: false
        return prefs() != null
    }

    override fun shouldDownloadOnWifiOnly(): Boolean =
        readFlag(TemplateConsts.TemplateCustomValues.FLAGS_DOWNLOAD_WIFI_ONLY)

    override fun shouldPromptForAppRating(): Boolean = appRatingConfig != null

    override fun shouldAllowDoubleTapToZoom(): Boolean =
        readFlag(TemplateConsts.TemplateCustomValues.FLAGS_ENABLE_DOUBLE_TAP)

    /** Low-res when the user chose it, or when this edition was downloaded in low res. */
    override fun shouldUseLowResImages(editionGuid: String?): Boolean {
        // An edition marked in the low-res file uses low res even when the user setting is off;
        // otherwise the user setting decides, defaulting to false.
        if (editionGuid != null && lowResPrefs()?.getBoolean(editionGuid, false) == true) return true
        return readFlag(TemplateConsts.TemplateCustomValues.FLAGS_DOWNLOAD_LOW_RES_IMAGES)
    }

    override fun saveLowResEdition(editionGuid: String?) {
        // A null guid is ignored.
        if (editionGuid != null) lowResPrefs()?.edit()?.putBoolean(editionGuid, true)?.apply()
    }

    override fun lowResNotAvailable() {
        // Turns off the user's low-res setting only; edition marks already saved stay.
        prefs()?.edit()?.putBoolean(TemplateConsts.TemplateCustomPrefKeys.PREF_USE_LOW_RES_IMAGES, false)?.apply()
    }

    //Listing home
    override fun setDebugMode(isDebugMode: Boolean) {
        mDebugMode = isDebugMode
        // Memory and preferences both change, so the mode survives a restart through loadSettings.
        prefs()?.edit()?.putBoolean(TemplateConsts.TemplateCustomPrefKeys.PREF_IS_DEBUG_MODE, isDebugMode)?.apply()
    }

    override fun isUsingPublishedEditions(): Boolean =
        readFlag(TemplateConsts.TemplateCustomValues.FLAGS_USE_PUBLISHED)

    override fun isDebugMode(): Boolean = mDebugMode

    override fun deleteEverything(context: AppCompatActivity, listener: Listeners.CompleteFailedListener?) {
        val contentManager = mReaderManager?.getContentManager()
        // Without a content manager the listener fails at once; otherwise the work continues with
        // the edition list read from the database.
        if (contentManager == null) {
            listener?.failed()
            return
        }
        contentManager.getEditionListFromDb(SdkManagerDeleteEverythingClosure(listener, this, context))
    }

    override fun restartApp(context: AppCompatActivity) {
        ReaderManager.restartApp(context)
    }

    fun getEditions(publicationGuid: String?): List<TemplateEdition>? = mEditions[publicationGuid ?: ""]

    fun setEditions(publicationGuid: String?, editions: List<TemplateEdition>?) {
        mEditions[publicationGuid ?: ""] = editions
    }

    override fun downloadListEditions(url: String?, cacheBuster: String?, editionCount: Int?, publicationId: String?, listener: ListEditionsListener?): Boolean {
        val context = mAppContext ?: return false
        val contentManager = mReaderManager?.getContentManager() ?: return false
        // An explicit URL wins over the resource template; placeholders are filled in either, with
        // a null publication id as empty and 30 editions when no count is given.
        var listUrl = url ?: context.getString(R.string.urls_sdk_listEditions)
        listUrl = listUrl.replace("{{{applicationGuid}}}", applicationGuid)
            .replace("{{{publicationGuid}}}", publicationId ?: "")
            .replace("{{{count}}}", (editionCount ?: 30).toString())
        if (!TextUtils.isEmpty(cacheBuster)) {
            // Example: "list?x=1" with cache buster abc becomes "list?x=1&cb=abc"; a URL without
            // "?" gets "?cb=abc" instead.
            listUrl += (if (listUrl.contains("?")) "&" else "?") + "cb=" + cacheBuster
        }
        contentManager.getFeed(listUrl, SdkManagerDownloadListEditionsClosure(listener, this))
        // True means the request was sent, not that editions arrived; the result reaches the
        // listener through the feed callback.
        return true
    }

    /**
     * Lists the published editions of the account, then the list editions, keeping those that are
     * new or changed against the published ones.
     */
    override fun downloadPreviewEditions(url: String?, cacheBuster: String?, editionCount: Int?, accountId: String?, applicationId: String?, pubId: String?, result: ListEditionsListener?) {
        val manager = mPublishedEditionsManager
        if (manager == null) {
            // Before the reader has started there is no published editions manager, so the
            // listener fails at once.
            result?.failed(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName))
            return
        }
        // A null application id falls back to applicationGuid. The list request starts only after
        // the published editions arrive, and its callback gets the published model, the
        // publication id and the caller's listener.
        manager.downloadPublishedEditions(null, accountId, applicationId ?: applicationGuid, ContentOptions(), object : PublishedEditionsListener {
            override fun publishedEditionsObtained(publishedEditionsModel: PublishedEditionsModel?) {
                downloadListEditions(url, cacheBuster, editionCount, pubId,
                    SdkManagerDownloadPreviewEditionsPublishedEditionsObtainedClosure2x1(publishedEditionsModel, this@SdkManager, pubId, result))
            }

            override fun failed(ex: ContentException?) {
                result?.failed(ex)
            }
        })
    }

    override fun parseListEditions(feed: Feed?, guid: String, editionsListener: ListEditionsListener?): Boolean {
        val content = feed?.getContent()
        val parserManager = mReaderManager?.getParserManager()
        // An empty or missing feed body fails the listener and returns false.
        if (content.isNullOrEmpty() || parserManager == null) {
            editionsListener?.failed(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName))
            return false
        }
        val itemParser = TemplateEditionStubParser(guid)
        @Suppress("UNCHECKED_CAST")
        val editions = parserManager.parse(ListParser(itemParser), content, null) as? List<TemplateEdition>
        // Stored under the guid even when the parse gives null, replacing any earlier list; the
        // listener hears the same value, and the return says whether a list came out.
        setEditions(guid, editions)
        editionsListener?.editionsObtained(editions)
        return editions != null
    }

    //Checkers
    override fun getLogo(templateEdition: TemplateEdition?): String? =
        templateEdition?.image ?: placeholderImagePath

    /** The small image when low res is asked for and there is one, else the full one. */
    override fun checkAsset(shouldUseLowRes: Boolean, image: String?, imageSmall: String?, editionGuid: String?): String? {
        // Example: low res with small "s" and image "i" gives "s"; without low res it gives "i";
        // with an empty image it gives the small one, which may itself be null or empty.
        return if (shouldUseLowRes && !imageSmall.isNullOrEmpty()) imageSmall
        else if (!image.isNullOrEmpty()) image
        else imageSmall
    }

    override fun formatTimeStampToDate(input: Long): String? {
        // Stamps in seconds and in milliseconds both occur.
        val millis = if (input < 100_000_000_000L) input * 1000 else input
        // The config's date-time format is used when non-empty, else a long weekday, day, month
        // and year pattern, in the device locale.
        return SimpleDateFormat(mConfigModel?.app?.dateTimeFormat.takeUnless { it.isNullOrEmpty() } ?: "EEEE d MMMM yyyy", Locale.getDefault()).format(Date(millis))
    }

    override fun formatTimeStampToDate(input: String?): String? {
        // Input that is not a whole number after trimming is returned unchanged, and null gives
        // null; " 1700000000 " is trimmed, parsed and formatted.
        val stamp = input?.trim()?.toLongOrNull() ?: return input
        return formatTimeStampToDate(stamp)
    }

    override fun formatTimeStampToShortDate(input: String?): String? {
        val stamp = input?.trim()?.toLongOrNull() ?: return input
        val millis = if (stamp < 100_000_000_000L) stamp * 1000 else stamp
        // Same seconds-or-milliseconds rule, but a fixed short pattern that ignores the config
        // format.
        return SimpleDateFormat("d MMM yyyy", Locale.getDefault()).format(Date(millis))
    }
}
