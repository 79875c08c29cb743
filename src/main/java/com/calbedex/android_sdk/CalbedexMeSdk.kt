/*
 * Holds the SDK's process-wide state in one instance created through initialize: shared
 * preferences, the Room database, a coroutine scope on the IO dispatcher, a cache directory and
 * the stories service. The constructor saves the api key and account id to preferences, and their
 * getters read them back from there. initialize must run before instance or eventHandler is read,
 * because both are lateinit and throw until set. After building the instance, initialize attaches
 * the repository and a default event handler.
 */
package com.calbedex.android_sdk

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import com.calbedex.android_sdk.db.StorifymeDatabase
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.BundleKeys
import unnamed.CacheDirInitializer
import unnamed.Environment
import unnamed.InitialSyncTask
import unnamed.ScopeExceptionHandler
import unnamed.ScrollTracker
import unnamed.SdkConfig
import unnamed.SdkHandler
import unnamed.SdkRepository
import unnamed.StoriesService
import unnamed.ViewerState

class CalbedexMeSdk private constructor(appContext: Context, apiKey: String, accountId: String, val environment: Environment) {
    lateinit var eventHandler: SdkHandler
    /**
     * Work launched here runs on the IO dispatcher, so launch returns to the caller at once;
     * launchInitialSync starts its task this way.
     */
    val scope: CoroutineScope =
        CoroutineScope(Dispatchers.IO + Job() + ScopeExceptionHandler(CoroutineExceptionHandler.Key))

    /**
     * Read from preferences on every access; gives an empty string when no key was ever stored.
     */
    val apiKey: String
        get() = prefs.getString(BundleKeys.API_KEY, null) ?: ""

    var storyHandle: String? = null

    var storyState: ScrollTracker? = null

    var viewerState: ViewerState? = null

    val prefs: SharedPreferences = appContext.getSharedPreferences("storifyme-settings", Context.MODE_PRIVATE)

    var primaryColor: Int = Color.parseColor("#000000")

    val resources: Resources = appContext.resources

    /**
     * Built by CacheDirInitializer on first access, then reused for the rest of this instance's
     * life.
     */
    val cacheDir: File by lazy(CacheDirInitializer(appContext))

    val database: StorifymeDatabase = StorifymeDatabase.getOrCreate(appContext)

    val accountId: String
        get() = prefs.getString(BundleKeys.ACCOUNT_ID, null) ?: ""

    val defaultConfig: SdkConfig?
        get() = null

    val baseUrl: String
        get() = environment.baseUrl()

    /** The stories service at [baseUrl], which the widgets load their stories from. */
    val storiesService: StoriesService = StoriesService(this)
    var secondaryHandler: SdkHandler? = null
    var storyList: List<SdkConfig>? = null
    private var repository: SdkRepository? = null

    /** Lets go of the story opened by its handle once the viewer moves on from it. */
    fun releaseResources() {
        storyHandle = null
    }

    fun launchInitialSync() {
        scope.launch(
            block = InitialSyncTask(this)
        )
    }

    /**
     * Runs after the property initializers above, so prefs already exists. Inside this block,
     * apiKey and accountId are the constructor parameters, not the getters, so the passed values
     * are the ones saved. apply updates the in-memory values at once, so the getters see them
     * immediately.
     */
    init {
        prefs.edit()
            .putString(BundleKeys.API_KEY, apiKey)
            .putString(BundleKeys.ACCOUNT_ID, accountId)
            .apply()
    }

    companion object {
        lateinit var instance: CalbedexMeSdk

        fun initialize(
            context: Context,
            apiKey: String,
            accountId: String,
            environment: Environment
        ) {
            // A repeat call for the account already stored keeps the existing instance and ignores
            // the new apiKey and environment.
            if (isInitialized() && instance.accountId == accountId) return

            instance = CalbedexMeSdk(context.applicationContext, apiKey, accountId, environment)
            instance.repository = SdkRepository(instance.database)
            instance.eventHandler = DefaultSdkHandler()
        }

        fun isInitialized() = ::instance.isInitialized

        internal class DefaultSdkHandler : SdkHandler()
    }
}
