package com.calbevel.ink.metro

import android.app.NotificationManager
import android.content.Context
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uicomponents.core.UiComponents
import unnamed.AppContext
import unnamed.AppWorkerFactory
import unnamed.FeatureFlagModule

@RunWith(RobolectricTestRunner::class)
class InkApplicationTest {

    private val app = ApplicationProvider.getApplicationContext<InkApplication>()

    @Test
    fun startsWithConfigAssetInjectedGraphAndStartUpUtilities() {
        assertTrue(UiComponents.isInitialised())
        // The config asset is read, and the builder's version replaces the asset's
        assertEquals("4.5.3", UiComponents.uicConfig.versionName)
        assertTrue(UiComponents.uicConfig.endpointName.startsWith("http://127.0.0.1:"))
        assertTrue(app.workManagerConfiguration.workerFactory is AppWorkerFactory)
        // The utilities ran before the analytics hub was first built
        assertSame(app, AppContext.get())
        val channels = app.getSystemService(NotificationManager::class.java)
        assertNotNull(channels.getNotificationChannel(app.getString(R.string.general_channel_id)))
    }

    @Test
    fun featureFlagsStayOnWhateverThePreferencesHold() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putBoolean("is_premium_paywall_enabled", false).commit()
        val flags = FeatureFlagModule().createFeatureFlagManager(prefs, app.remoteConfig)
        // No remote value is fetched here: flags keep their default, on, so a check that a flag
        // gates stays in force, and a stored preference does not turn it off.
        assertTrue(flags.isFeatureEnabled("is_premium_paywall_enabled"))
        assertTrue(flags.isFeatureEnabled("is_android_account_linking_enabled"))
    }
}
