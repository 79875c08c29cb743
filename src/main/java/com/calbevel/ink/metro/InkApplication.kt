/*
 * Boots the app process. Hilt fills the injected fields. onCreate then configures the UI component
 * library from the bundled JSON config, registers the application as the puzzles' service locator,
 * initializes the app utilities and analytics trackers, and starts ads, the stories SDK and the
 * survey manager. Order matters: the injected fields are set only by the generated superclass's
 * onCreate, so every step that reads them runs after super.onCreate. WorkManager builds workers
 * through workManagerConfiguration, and getInstance resolves services for the puzzles module.
 */
package com.calbevel.ink.metro

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.work.Configuration
import au.com.obvelix.pubapps.analytics.Analytics
import au.com.obvelix.pubapps.analytics.tracker.Ipsos
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import au.com.obvelix.pubapps.survey.SurveyManager
import com.calbedex.android_sdk.CalbedexMeSdk
import com.calbevel.ink.metro.puzzles.ServiceLocator
import com.calbevel.ink.metro.puzzles.common.Puzzles
import com.calbevel.ink.metro.puzzles.common.PuzzlesService
import com.google.android.gms.ads.MobileAds
import dagger.Lazy
import dagger.hilt.EntryPoints
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import org.json.JSONObject
import uicomponents.common.AppUtility
import uicomponents.core.UICConfig
import uicomponents.core.UiComponents
import unnamed.AnalyticsUtility
import unnamed.AppStartup
import unnamed.AppWorkerFactory
import unnamed.DataUtility
import unnamed.Environment
import unnamed.ImageUtility
import unnamed.InitPolicy
import unnamed.LoggingUtility
import unnamed.NotificationUtility
import unnamed.RemoteConfigUtility
import unnamed.readAsset
import unnamed.SecurityUtility
import unnamed.ThemeUtility

@HiltAndroidApp(Application::class)
class InkApplication : Hilt_InkApplication(), ServiceLocator, Configuration.Provider {

    @Inject
    lateinit var workerFactory: AppWorkerFactory

    @Inject
    lateinit var surveyManager: SurveyManager

    @Inject
    lateinit var remoteConfig: RemoteConfig

    @Inject
    lateinit var analyticsLazy: Lazy<Analytics>

    /**
     * Built anew on each read from the injected workerFactory, so WorkManager must not ask for it
     * before injection has run.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun getInstance(clazz: Class<*>): Any? {
        if (clazz == PuzzlesService::class.java) {
            // PuzzlesService comes from the Hilt singleton graph through the entry point, so every
            // puzzle shares the app-wide instance.
            return EntryPoints.get(this, InkEntrypoint::class.java).puzzlesService
        }
        // Any other class gets a fresh instance on each call through its no-argument constructor;
        // a class without an accessible one throws.
        return clazz.newInstance()
    }

    override fun onCreate() {
        // Runs before super.onCreate, so it may rely only on the asset file, never on injected
        // fields.
        initUicomponents()

        super.onCreate()

        // The puzzles reach their service through this application as their service locator.
        Puzzles.init(this, this)

        // Placed after super.onCreate because buildAppUtilities reads the injected remoteConfig.
        val utilities = buildAppUtilities()

        // Initialize each utility
        if (InitPolicy.isPartialInit()) {
            // In partial mode only utilities whose isReady is false are initialized; the other
            // branch initializes every utility, ready or not.
            utilities
                .filter { !it.isReady() }
                .forEach { it.initialize(this) }
        } else {
            utilities.forEach { it.initialize(this) }
        }

        // The Lazy defers building Analytics until this get(), after the utilities have
        // initialized.
        val analytics: Analytics = analyticsLazy.get()

        analytics.trackers.forEach {
            // Each tracker is told whether Analytics has it enabled; for the tracker config type
            // named here, the callback returns a copy with optIn set to true.
            it.applyConfig(with(analytics) { it.isTrackerEnabled() }, Ipsos.Config::class.java) { config ->
                grantConsent(config as Ipsos.Config)
            }
        }

        AppStartup.initialize(this)

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        MobileAds.initialize(this)

        initCalbedexMe()

        showSurvey()
    }
    private fun buildAppUtilities(): List<AppUtility> {
        // Utilities whose isDebugMode is true are dropped and order is kept; if only
        // LoggingUtility reported debug mode, the other seven would remain.
        val base = listOf(
            LoggingUtility,
            AnalyticsUtility,
            ImageUtility,
            RemoteConfigUtility(remoteConfig),
            DataUtility,
            SecurityUtility,
            ThemeUtility,
            NotificationUtility
        )

        val overrides = emptyList<AppUtility>()

        // Keep the utilities that are not in debug mode, then add overrides
        return base.filter { !it.isDebugMode() }.toMutableList().apply {
            addAll(overrides)
        }
    }

    private fun grantConsent(
        config: Ipsos.Config,
    ): Ipsos.Config =
        config.copy(optIn = true)

    private fun showSurvey() {
        // Initialize the survey manager with required parameters
        surveyManager.initialize(
            "YOUR_BRAND_ID",
            "YOUR_ZONE_ID",
            "",
            this
        )


    }
    /** The stories SDK (the home feed's stories tile) with the account of the config asset's calbedexMe settings. */
    private fun initCalbedexMe() {
        // With no calbedexMe object nothing is initialized; with one, getString throws
        // JSONException if apiKey, accountId or baseUrl is absent.
        JSONObject(readAsset("jsonappconfig/app_config.json")).optJSONObject("calbedexMe")?.let {
            CalbedexMeSdk.initialize(this, it.getString("apiKey"), it.getString("accountId"), Environment(it.getString("baseUrl")))
        }
    }

    private fun initUicomponents(){
        val jsonString = readAsset("jsonappconfig/app_config.json")
        val config = UICConfig.Builder(jsonString, "4.5.3").build()
        UiComponents.initialise(config)
    }
}
