/*
 * Turns reader actions into events for a set of tracking systems. setup builds the systems from
 * config through builders keyed by tracker type and copies any session parameters already set onto
 * them. trackAction fills in the action's edition and page, taking the current ones or fetching
 * them by guid, and trackWithContent flattens the action's parameters into a name-keyed map for
 * trackEvent, which passes it with the current activity to every built system. onNewIntent keeps
 * that activity up to date.
 */
package com.sollario.timessdk.sdk.manager.tracking

import android.app.Activity
import android.content.Context
import com.sollario.configlib.model.TrackingSystemConfig
import com.sollario.configlib.model.TrackingSystemConfigs
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.tracking.PSTrackingManager
import java.util.concurrent.atomic.AtomicReference

/**
 * The reader's tracking manager in the SDK: builds one tracking system per configured tracker type
 * (from the config's tracking systems) and sends each tracked action to them as an event, once the
 * action's edition and page are known (fetched from the content manager when the action only names
 * them).
 */
open class SdkTrackingManager(readerManager: IReaderManager?) : PSTrackingManager(readerManager), ISdkTrackingManager {

    val mReaderManager: IReaderManager? = readerManager
    /**
     * One system per tracker type; each setup call clears and rebuilds it.
     */
    protected val mTrackingSystems: HashMap<String, ITrackingSystem> = HashMap()
    /**
     * While false, trackAction, trackEvent and shouldTrackEvent all return false.
     */
    protected var mTrackingEnabled: Boolean = true
    /**
     * Kept so that systems built by a later setup get the same parameters.
     */
    protected var mSessionParams: Map<String, Any?>? = null
    protected var mCurrentActivity: Activity? = null

    override fun setup(keys: HashMap<String, String>?, trackingSystemConfigs: TrackingSystemConfigs?): Boolean {
        val context: Context = mReaderManager?.getApplicationContext() ?: return false
        val builders = makeTrackingBuilders() ?: return false
        mTrackingSystems.clear()
        trackingSystemConfigs?.forEach { config ->
            val type = config?.type ?: return@forEach
            // A config with useconfig false is skipped, while null counts as on; a type with no
            // builder yields no system.
            if (config.useconfig == false) return@forEach
            // The current activity is the context when one is known, else the application context.
            val system = builders[type]?.withContext(mCurrentActivity ?: context)
                ?.withKeys(keys ?: HashMap())?.withConfig(config)?.buildTrackingSystem()
            if (system != null) {
                mTrackingSystems[type] = system
                mSessionParams?.let { system.setSessionParams(it) }
            }
        }
        // True only if at least one system was built.
        return mTrackingSystems.isNotEmpty()
    }

    override fun makeTrackingBuilders(): HashMap<String, ITrackingSystemBuilder>? {
        return hashMapOf("sample" to SampleTrackingBuilder())
    }

    override fun enableTracking(): Boolean {
        mTrackingEnabled = true
        return true
    }

    override fun disableTracking(): Boolean {
        mTrackingEnabled = false
        return true
    }

    override fun setSessionParams(params: Map<String, Any?>?) {
        mSessionParams = params
        // Also applied at once to every system already built.
        mTrackingSystems.values.forEach { it.setSessionParams(params) }
    }

    /**
     * Tracks the action with its edition and page: what the action does not carry is read from the
     * content manager first, and the event goes out once both have arrived.
     */
    override fun trackAction(action: Action): Boolean {
        if (!mTrackingEnabled) return false
        val params = HashMap<Action.ActionParam?, Any?>()
        action.getParams()?.let { params.putAll(it) }
        // The holders are shared with the fetch callbacks, so a value or flag they set is the one
        // this method reads.
        val edition = AtomicReference<ReaderEdition?>(params[Action.ActionParam.EDITION] as? ReaderEdition)
        val page = AtomicReference<BaseReaderPage?>(params[Action.ActionParam.PAGE] as? BaseReaderPage)
        val editionReady = AtomicReference<Boolean?>(edition.get() != null)
        val pageReady = AtomicReference<Boolean?>(page.get() != null)
        val ready = AtomicReference<Boolean?>(false)
        val contentManager = mReaderManager?.getContentManager()
        val editionGuid = params[Action.ActionParam.EDITION_GUID] as? String
        val pageGuid = params[Action.ActionParam.PAGE_GUID] as? String
        try {
            // An edition given only by guid is fetched and stays not ready here; with no guid, or
            // no content manager, the current edition is used, which may be null.
            if (edition.get() == null && editionGuid != null && contentManager != null) {
                contentManager.getEdition(editionGuid, ContentOptions(),
                    SdkTrackingManagerTrackActionClosure1x1(edition, this, params, editionReady, ready, action, page, ContentOptions(), editionGuid))
            } else if (edition.get() == null) {
                edition.set(mCurrentEdition as? ReaderEdition)
                editionReady.set(true)
            }
            // A page is fetched only when both guids and a content manager are there; otherwise
            // the current page is used.
            if (page.get() == null && editionGuid != null && pageGuid != null && contentManager != null) {
                contentManager.getPageFromDb(editionGuid, pageGuid,
                    SdkTrackingManagerTrackActionClosure1x3(page, this, params, pageReady, ready, action, edition))
            } else if (page.get() == null) {
                page.set(mCurrentPage)
                pageReady.set(true)
            }
            // Example: an action carrying its edition object but only page and edition guids
            // leaves pageReady false, so no event is sent here. When neither needs a fetch, both
            // flags are true and the event goes out now.
            if (ready.get() != true && editionReady.get() == true && pageReady.get() == true) {
                ready.set(trackWithContent(action, edition.get(), page.get()))
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, ex))
        }
        // True only when the event has been sent by the time this returns.
        return ready.get() == true
    }

    /** Sends the action as an event under its tracking key, with its edition and page; false without an edition. */
    open fun trackWithContent(action: Action?, edition: ReaderEdition?, page: BaseReaderPage?): Boolean {
        if (action == null || edition == null) return false
        val eventName = action.getName()?.getTrackingKey() ?: return false
        val params = HashMap<String, Any?>()
        // Parameters are copied under their enum names with null keys dropped; EDITION is then
        // replaced by the resolved edition, and PAGE only when a page is known.
        action.getParams()?.forEach { (key, value) -> if (key != null) params[key.name] = value }
        params[Action.ActionParam.EDITION.name] = edition
        page?.let { params[Action.ActionParam.PAGE.name] = it }
        return trackEvent(eventName, params)
    }

    override fun trackEvent(eventName: String, params: HashMap<String, Any?>?): Boolean {
        if (!shouldTrackEvent(eventName, params)) return false
        // Every system gets the same map and the current activity, which may be null.
        mTrackingSystems.values.forEach { it.trackEvent(mCurrentActivity, eventName, params) }
        return true
    }

    override fun shouldTrackEvent(eventName: String, params: HashMap<String, Any?>?): Boolean {
        // Events are dropped while tracking is off, for an empty name, or before any system is
        // built.
        return mTrackingEnabled && eventName.isNotEmpty() && mTrackingSystems.isNotEmpty()
    }

    override fun createDefaultParams(trackingSystemConfig: TrackingSystemConfig): HashMap<String, String>? {
        // A copy of the config's default properties, or null when it has none.
        return trackingSystemConfig.defaultEventProperties?.let { HashMap(it) }
    }

    override fun onNewIntent(activity: Activity) {
        // Kept for later event calls and as the context of the next setup.
        mCurrentActivity = activity
        mTrackingSystems.values.forEach {
            it.updateActivity(activity)
            it.onNewIntent(activity)
        }
    }

    override fun getCurrentActivity(): Activity? = mCurrentActivity
}
