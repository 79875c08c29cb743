/*
 * Declares the contract of the SDK facade the app talks to. It exposes the reader and
 * published-editions managers, starts the SDK with an API key, holds and refreshes the config
 * model, and answers settings questions. It also drives downloading, parsing and deletion of
 * edition lists, and formats assets and timestamps for display. Many parameters have defaults
 * declared here. Kotlin forbids overriding functions from redeclaring defaults, so these values
 * apply to every implementation whenever callers omit arguments.
 */
package com.sollario.timessdk.sdk

import android.app.Application
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sollario.configlib.model.AppRatingConfig
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.model.Settings
import com.sollario.configlib.util.CacheKeyListener
import com.sollario.configlib.util.ConfigListener
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.config.IConfigMenu
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.parser.BasicParser
import com.sollario.timessdk.sdk.published.IPublishedEditionsDownloadManager
import com.sollario.timessdk.sdk.published.IPublishedEditionsManager
import com.sollario.timessdk.util.ListEditionsListener
import com.sollario.utilities.Listeners

interface ISdkManager {

    //Reader Manager & Content Managers
    val readerManager : IReaderManager?
    val publishedEditionsManager : IPublishedEditionsManager?
    val listEditionsParser : BasicParser<TemplateEdition>?
    fun createPublishedEditionsManager(readerManager: IReaderManager, downloadManager: IPublishedEditionsDownloadManager) : IPublishedEditionsManager?

    //Init
    fun initSdk(application: Application, apiKey: String, startupListener: ReaderManager.StartupListener? = null)

    //Config
    val configModel : ConfigModel?
    val appRatingConfig : AppRatingConfig?
    fun setConfigModel(configModel: ConfigModel?, configListener: ConfigListener? = null)
    fun updateConfig(applicationGuid: String, cacheKeyUrl: String? = null, configUrl: String? = null, cacheKeyListener: CacheKeyListener? = null, configListener: ConfigListener? = null): Boolean

    //Settings
    val applicationId : String?
    val lowResImagesDefault : Boolean
    val shouldAllowDoubleTapToZoomDefault : Boolean
    val screenDensityScale : Float
    val placeholderImagePath : String?
    val placeholderImageUrl : String?
    val currentTextSize : Float

    //Transform
    fun isSettingActive(configItem: IConfigItem?) : Boolean
    fun isSettingEnabled(configItem: IConfigItem?) : Boolean
    fun transformSettingsMenu(settings : Settings?) : IConfigMenu?
    fun handleVersionClicked(clicked: View?)

    /**
     * These settings queries return a plain Boolean with no listener, so they answer synchronously
     * from whatever state the implementation already holds.
     */
    fun loadSettings() : Boolean
    fun shouldDownloadOnWifiOnly() : Boolean
    fun shouldPromptForAppRating() : Boolean
    fun shouldAllowDoubleTapToZoom() : Boolean
    fun shouldUseLowResImages(editionGuid: String?) : Boolean
    fun saveLowResEdition(editionGuid: String?)
    fun lowResNotAvailable()

    //Listing home
    fun setDebugMode(isDebugMode : Boolean)
    fun isUsingPublishedEditions() : Boolean
    fun isDebugMode() : Boolean
    /**
     * SdkManagerDeleteEverythingClosure takes the same listener and activity types. It clears
     * previously-opened state and the last viewed edition, then hands both to the published
     * editions manager's deleteEverything.
     */
    fun deleteEverything(context : AppCompatActivity, listener : Listeners.CompleteFailedListener? = null)
    fun restartApp(context : AppCompatActivity)
    fun downloadListEditions(url: String? = null, cacheBuster : String? = null, editionCount : Int? = null, publicationGuid : String? = null, editionsListener : ListEditionsListener? = null) : Boolean
    /**
     * Unlike downloadListEditions, this also takes accountGuid and applicationGuid. Every
     * parameter defaults to null, so each argument is optional.
     */
    fun downloadPreviewEditions(url: String? = null, cacheBuster : String? = null, editionCount : Int? = null, accountGuid : String? = null, applicationGuid: String? = null, publicationGuid : String? = null, editionsListener : ListEditionsListener? = null)
    /**
     * SdkManagerDownloadListEditionsClosure calls this on SdkManager when a Feed arrives, passing
     * SdkManager's applicationGuid as guid and forwarding its editionsListener.
     */
    fun parseListEditions(feed : Feed?, guid : String, editionsListener : ListEditionsListener? = null) : Boolean

    //Checkers
    fun getLogo(templateEdition: TemplateEdition?) : String?
    fun checkAsset(shouldUseLowRes: Boolean, image : String?, imageSmall : String?, editionGuid : String?) : String?
    fun formatTimeStampToDate(input : Long) : String?
    fun formatTimeStampToDate(input : String?) : String?
    fun formatTimeStampToShortDate(input : String?) : String?
}
