/*
 * Starts the main activity with the content stub held for the class. It checks that the bottom
 * navigation shows the five tab titles in order. It then checks that selecting the podcasts item
 * makes the activity view model's tab selection stream emit PODCASTS.
 */
package com.calbevel.ink.metro.module.main

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.module.main.ui.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.content.ContentStubRule
import unnamed.NavigationTab

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()
    }

    @Test
    fun mainScreenShowsItsFiveTabsAndFollowsTheSelectedOne() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java))
            .setup().get()
        // Runs pending main-thread work from setup before the menu is read.
        shadowOf(Looper.getMainLooper()).idle()

        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val titles = (0 until navigation.menu.size()).map { navigation.menu.getItem(it).title.toString() }
        assertEquals(listOf("Home", "My News", "Browse", "Podcasts", "Today's Paper"), titles)

        // The test observer subscribes before the selection changes, so it records the emitted
        // tab. assertValue passes only when exactly one value, PODCASTS, has arrived, so the
        // stream must emit nothing at subscription.
        val selections = activity.getActivityViewModel().getTabSelections().test()
        navigation.selectedItemId = R.id.navigation_podcasts
        shadowOf(Looper.getMainLooper()).idle()
        selections.assertValue(NavigationTab.PODCASTS)
    }
}
