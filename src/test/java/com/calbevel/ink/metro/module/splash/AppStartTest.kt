package com.calbevel.ink.metro.module.splash

import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.StartFlow
import com.calbevel.ink.metro.module.main.ui.MainActivity
import com.calbevel.ink.metro.module.splash.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.content.ContentStubRule
import uicomponents.auth.signedInSession

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    @Test
    fun launcherLoadsTheConfigAndHeadlinesThenOpensTheMainScreen() {
        // The splash screen loads the config and the headlines from the stand-in, then routes on
        val screens = StartFlow.run()
        assertEquals(listOf(SplashActivity::class.java, MainActivity::class.java), screens.map { it.javaClass })
        assertTrue(screens.first().isFinishing)
        assertTrue(StartFlow.visibleText(screens.last()).containsAll(listOf("Home", "My News", "Browse", "Podcasts", "Today's Paper")))
    }

    @Test
    fun aSignedInStartOpensTheMainScreen() {
        signedInSession(PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()))
        assertEquals(listOf(SplashActivity::class.java, MainActivity::class.java), StartFlow.run().map { it.javaClass })
    }
}
