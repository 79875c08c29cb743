/*
 * Fetches the application's remote configuration and merges it into the reader SDK's config in two
 * asynchronous stages. First a cache-key feed is downloaded and parsed into a CacheKeyModel. Then
 * the config URL, carrying that model's applicationCache value, is downloaded and parsed into a
 * ConfigModel. parseConfig copies selected values from that model into the PSConfig held by the
 * config manager, together with fixed reader and template-frame settings. updateConfig chains the
 * two stages. Every stage catches Throwable, reports it through ReaderManager.reportError and
 * forwards a ContentException to the caller's listener.
 */
package com.sollario.configlib

import android.text.TextUtils
import com.sollario.configlib.model.CacheKeyModel
import com.sollario.configlib.model.CmpConsent
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.parser.CacheKeyParser
import com.sollario.configlib.parser.ConfigParser
import com.sollario.configlib.util.CacheKeyListener
import com.sollario.configlib.util.ConfigListener
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.config.PSConfig
import com.sollario.reader_sdk.component.`object`.config.PSConfigGenericReader
import com.sollario.reader_sdk.component.`object`.config.PSConfigGenericReaderSettings
import com.sollario.reader_sdk.component.`object`.config.PSConfigTemplateFrame
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.utilities.NetworkUtils

/**
 * Every network, parser and config-manager call goes through readerManager, so the methods have
 * nothing to work with until it provides those managers.
 */
open class ConfigInstance(open val readerManager: IReaderManager) {

    companion object {
        @JvmField
        internal val TAG: String = ConfigInstance::class.java.simpleName
    }

    /**
     * Holds the last CacheKeyModel parsed by parseCacheKey and is replaced on each success;
     * nothing in this class reads it back.
     */
    open var mCacheKeys: CacheKeyModel? = null
    /**
     * When true, both downloads read only from cache while the device is connected but not on
     * Wi-Fi.
     */
    open var mDownloadOnWifiOnly: Boolean = false

    /**
     * Returns true once the feed request has been started, even if getContentManager() returns
     * null and nothing is requested; returns false when no URL can be resolved or an exception is
     * thrown. The result arrives later through parseConfig or configListener.failed.
     */
    fun downloadConfig(url: String?, applicationGuid: String, cacheKeyModel: CacheKeyModel?, configListener: ConfigListener?): Boolean {
        try {
            // A null or empty url falls back to the urls_sdk_config string resource; the result is
            // null only when applicationContext is null.
            val configUrl = if(url == null || TextUtils.isEmpty(url)) readerManager.applicationContext?.getString(R.string.urls_sdk_config) else url
            if (configUrl != null) {
                // The cache buster comes from the cache key, so the config URL stays the same
                // until the server issues a new applicationCache value, and a cached copy can
                // serve the request. Without a cache key the placeholder becomes empty.
                val configUrlParsed = configUrl
                        .replace("{{{applicationGuid}}}", applicationGuid)
                        .replace("{{{cacheBuster}}}", cacheKeyModel?.applicationCache ?: "")

                //Only use the cache when wifi-only downloads are enabled and the connection is not wifi
                val options = ContentOptions()
                // For example, with the flag on, connected and on mobile data, this picks
                // cache_only. With the flag on but fully offline, isConnected is false, so it
                // picks prefer_network.
                options.cacheStrategy =
                        if(mDownloadOnWifiOnly && NetworkUtils.isConnected(readerManager.applicationContext) && !NetworkUtils.isConnectedWifi(readerManager.applicationContext)) {
                            "cache_only"
                        } else {
                            "prefer_network"
                        }

                // The listener runs when the content manager delivers, so parsing happens outside
                // this method's try block and relies on parseConfig's own handling.
                readerManager.getContentManager()?.getFeed(configUrlParsed, options, object:
                        IContentManager.IContentListener<Feed> {

                    override fun failed(exception: ContentException?) {
                        configListener?.failed(exception)
                    }

                    override fun deliverContent(feed: Feed?) {
                        parseConfig(feed, configListener)
                    }

                })
                return true
            }
        } catch (e: Throwable) {
            // The report is tagged with the runtime class name, which may be a subclass, while the
            // listener's exception always carries TAG.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
            configListener?.failed(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
        return false
    }

    /**
     * Works like downloadConfig, but feeds its result to parseCacheKey and falls back to the
     * urls_sdk_cacheKey resource. It is open so subclasses can change how the key is fetched.
     */
    open fun downloadConfigCacheKey(url: String?, applicationGuid: String, cacheKeyListener: CacheKeyListener?): Boolean {
        try {
            val configUrl = if(url == null || TextUtils.isEmpty(url)) readerManager.applicationContext?.getString(R.string.urls_sdk_cacheKey) else url
            if (configUrl != null) {
                // The current time in milliseconds is the cache buster, so each cache-key request
                // has a distinct URL.
                val configUrlParsed = configUrl
                        .replace("{{{applicationGuid}}}", applicationGuid)
                        .replace("{{{cacheBuster}}}", System.currentTimeMillis().toString())

                //Only use the cache when wifi-only downloads are enabled and the connection is not wifi
                val options = ContentOptions()
                options.cacheStrategy =
                        if(mDownloadOnWifiOnly && NetworkUtils.isConnected(readerManager.applicationContext) && !NetworkUtils.isConnectedWifi(readerManager.applicationContext)) {
                            "cache_only"
                        } else {
                            "prefer_network"
                        }

                readerManager.getContentManager()?.getFeed(configUrlParsed, options, object:
                        IContentManager.IContentListener<Feed> {

                    override fun failed(exception: ContentException?) {
                        cacheKeyListener?.failed(exception)
                    }

                    override fun deliverContent(feed: Feed?) {
                        parseCacheKey(feed, cacheKeyListener)
                    }

                })
                return true
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
            cacheKeyListener?.failed(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
        return false
    }

    /**
     * A null feed, null content or a null parse result returns false without calling the listener;
     * only a non-null model is stored and delivered.
     */
    fun parseCacheKey(feed: Feed?, cacheKeyListener: CacheKeyListener?): Boolean {
        try {
            // The parser manager drives the parser returned by getCacheKeyParser, so an override
            // of that method changes the result here.
            val cacheKeyModel = readerManager.getParserManager()?.parse(getCacheKeyParser(), feed?.content, null) as CacheKeyModel?
            if (cacheKeyModel != null) {
                mCacheKeys = cacheKeyModel
                cacheKeyListener?.cacheKeyObtained(mCacheKeys)
                return true
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
            cacheKeyListener?.failed(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
        return false
    }

    /**
     * Loads the current PSConfig or creates a new one, overwrites the fields set below, stores it
     * back and then calls configObtained with the parsed model. Fields not listed below keep
     * whatever value the stored config already had.
     */
    fun parseConfig(feed: Feed?, configListener: ConfigListener?): Boolean {
        try {
            val model = readerManager.getParserManager()?.parse(getConfigParser(), feed?.content, null) as ConfigModel?
            if (model != null) {
                // Reusing the stored config keeps its other settings. A new PSConfig is used only
                // when the manager has none or is null.
                var psConfig = readerManager.getConfigManager()?.getConfig()
                if(psConfig == null) {
                    psConfig = PSConfig()
                }

                //Edition rules from the configuration
                psConfig.editionRules = model.editionRules

                //Force enable screenshots
                psConfig.allowScreenshots = true
                if(psConfig.reader == null) {
                    psConfig.reader = PSConfigGenericReader()
                }
                psConfig.forceSinglePageMode = true
                if(psConfig.reader?.settings == null) {
                    psConfig.reader?.settings = PSConfigGenericReaderSettings()
                }
                // The consent values come from string resources only when cmp_accountId is
                // non-empty and the parsed app has no cmpConsent, so a server-supplied consent
                // always takes precedence.
                if(!TextUtils.isEmpty(readerManager.applicationContext.resources.getString(R.string.cmp_accountId)) && (model?.app?.cmpConsent == null)) {
                    val cmpConsent = CmpConsent(readerManager.applicationContext.getString(R.string.cmp_accountId),
                                                readerManager.applicationContext.getString(R.string.cmp_ccpaPmId),
                                                readerManager.applicationContext.getString(R.string.cmp_gdprPmId),
                                                readerManager.applicationContext.getString(R.string.cmp_pmId),
                                                readerManager.applicationContext.getString(R.string.cmp_propertyId),
                                                readerManager.applicationContext.getString(R.string.cmp_propertyName))
                    model?.app?.cmpConsent = cmpConsent
                }

                psConfig.reader?.settings

                //Ensure NavbarOverlayMode
                (psConfig.reader?.settings as? PSConfigGenericReaderSettings)?.navbarOverlayMode = true

                //Background Color
                (psConfig.reader?.settings as? PSConfigGenericReaderSettings)?.backgroundColor = model?.app?.backgroundColor

                //Header & Footer
                if(psConfig.reader != null) {
                    // The header and footer are overwritten even when the model has none, which
                    // leaves them null.
                    psConfig.reader?.header = model?.header?.page
                }
                if(psConfig.reader != null) {
                    psConfig.reader?.footer = model?.footer?.page
                }

                //Set Template Frame settings
                val templateFrameConfig = PSConfigTemplateFrame()
                // Replaces any earlier template frame with these fixed per-device, per-orientation
                // paddings, auto-grow limits and spacings; nothing from the model reaches it.
                templateFrameConfig.sectionTopPaddingPortraitTablet = 2.0f
                templateFrameConfig.sectionBottomPaddingPortraitTablet = 2.0f
                templateFrameConfig.sectionTopPaddingPortraitPhone = 0.0f
                templateFrameConfig.sectionBottomPaddingPortraitPhone = 0.0f
                templateFrameConfig.sectionTopPaddingLandscapeTablet = 2.0f
                templateFrameConfig.sectionBottomPaddingLandscapeTablet = 2.0f
                templateFrameConfig.sectionAutoGrowPortraitPhone = PSConfigTemplateFrame.Option.Disabled
                templateFrameConfig.sectionAutoGrowPortraitTablet = PSConfigTemplateFrame.Option.Enabled
                templateFrameConfig.sectionAutoGrowLandscapePhone = PSConfigTemplateFrame.Option.Enabled
                templateFrameConfig.sectionAutoGrowLandscapeTablet = PSConfigTemplateFrame.Option.Enabled
                templateFrameConfig.sectionAutoGrowMaximumPortraitPhone = 20.0f
                templateFrameConfig.sectionAutoGrowMaximumPortraitTablet = 40.0f
                templateFrameConfig.sectionAutoGrowMaximumLandscapePhone = 10.0f
                templateFrameConfig.sectionAutoGrowMaximumLandscapeTablet = 10.0f
                templateFrameConfig.sectionAutoShrinkLandscapePhone = PSConfigTemplateFrame.Option.Disabled
                templateFrameConfig.sectionAutoShrinkPortraitPhone = PSConfigTemplateFrame.Option.Disabled
                templateFrameConfig.sectionAutoShrinkPortraitTablet = PSConfigTemplateFrame.Option.Enabled
                templateFrameConfig.articleBottomSpacing = 0.0f
                templateFrameConfig.articleTopSpacing = 120.0f
                psConfig.templateFrameConfig = templateFrameConfig

                //Insert and store away the config
                readerManager.getConfigManager()?.config = psConfig
                configListener?.configObtained(model)
                return true
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
            configListener?.failed(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
        }
        return false
    }

    /**
     * The parser factories are open hooks so subclasses can supply their own parsers. The config
     * parser receives this instance.
     */
    open fun getCacheKeyParser(): CacheKeyParser  {
        return CacheKeyParser()
    }

    open fun getConfigParser(): ConfigParser  {
        return ConfigParser(this)
    }

    /**
     * The config download starts only after a cache key has been parsed. The caller's
     * cacheKeyListener is told first, then the config result goes to configListener. The return
     * value only reflects whether the cache-key request was started.
     */
    fun updateConfig(applicationGuid: String, cacheKeyUrl: String?, configUrl: String?, cacheKeyListener: CacheKeyListener?, configListener: ConfigListener?): Boolean {
        return try {
            downloadConfigCacheKey(cacheKeyUrl, applicationGuid, object: CacheKeyListener {
                override fun cacheKeyObtained(cacheKeyModel: CacheKeyModel?) {
                    try {
                        cacheKeyListener?.cacheKeyObtained(cacheKeyModel)
                        // parseCacheKey passes only non-null models, so this check always passes
                        // when reached through it.
                        if (cacheKeyModel != null) {
                            downloadConfig(configUrl, applicationGuid, cacheKeyModel, object: ConfigListener {
                                override fun configObtained(configModel: ConfigModel?) {
                                    configListener?.configObtained(configModel)
                                }

                                override fun failed(exception: ContentException) {
                                    configListener?.failed(exception)
                                }

                            })
                        }
                    } catch (e: Throwable) {
                        // Inside this anonymous listener, javaClass names the listener's own
                        // class, not ConfigInstance.
                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
                        configListener?.failed(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
                    }
                }

                override fun failed(exception: ContentException) {
                    cacheKeyListener?.failed(exception)
                }

            })
        } catch (e: Throwable) {
            // Only failures raised while starting the cache-key request reach this block; later
            // asynchronous failures go to the listeners instead.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
            cacheKeyListener?.failed(ContentException(ContentException.Reason.EXCEPTION, TAG, e))
            false
        }
    }
}
