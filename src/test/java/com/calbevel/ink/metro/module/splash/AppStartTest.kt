/*
 * Runs the app's start sequence through StartFlow over the data served by ContentStubRule. It
 * checks that the splash routes to the main screen and handles the update prompt the config can
 * ask for. Update tests copy the served data, set an upgradeAction in the config with or without a
 * cancel action, and serve the copy. startWithUpdate then starts the app and expects it to stop on
 * the splash with the prompt as the latest dialog. startData restores the default data after every
 * test. Clicks and Back on a prompt are followed by StartFlow.settle before the recorded intent is
 * read.
 */
package com.calbevel.ink.metro.module.splash

import android.content.ContextWrapper
import android.content.DialogInterface
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.calbevel.ink.metro.StartFlow
import com.calbevel.ink.metro.module.main.ui.MainActivity
import com.calbevel.ink.metro.module.splash.ui.SplashActivity
import com.google.gson.JsonParser
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.content.ContentStubRule
import uicomponents.auth.signedInSession
import uicomponents.model.topstories.RefreshSource
import uicomponents.model.topstories.RefreshStatus

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val stub = ContentStubRule()

        /**
         * The link the upgrade action opens. Tests compare it with the data of the intent the
         * prompt starts.
         */
        const val STORE_LINK = "market://details?id=com.calbevel.ink.metro"
    }

    @After
    fun startData() = stub.serve()

    /** Starts the app over a copy of the stand-ins' data whose config offers an update (optional when it can be cancelled). */
    private fun startWithUpdate(cancel: Boolean): Pair<SplashActivity, AlertDialog> {
        val data = stub.copyOfData()
        offerUpdate(data, cancel)
        stub.serve(data)
        // single() asserts that the start stops at one screen, the splash, while the prompt waits.
        // The cast fails if the latest dialog is not an AlertDialog.
        return StartFlow.run().single() as SplashActivity to ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun offerUpdate(data: File, cancel: Boolean) {
        val config = File(data, "content/config.json")
        // The config is parsed and written back whole, so only
        // versionUpgrade.application.upgradeAction changes. add replaces any upgradeAction already
        // there.
        val json = JsonParser.parseString(config.readText()).asJsonObject
        json.getAsJsonObject("versionUpgrade").getAsJsonObject("application").add("upgradeAction", JsonParser.parseString(
            """{"title": "A new Metro", "message": {"text": ["Puzzles are faster.", "Please update."], "html": ""},
               "callToActions": {"upgrade": {"text": "Update", "link": "$STORE_LINK"}${if (cancel) ""","cancel": {"text": "Not now"}""" else ""}}}"""
        ))
        config.writeText(json.toString())
    }

    /**
     * Only shown TextViews count, so a hidden cancel button does not appear in the list.
     */
    private fun shownTexts(dialog: AlertDialog) =
        StartFlow.views(dialog.window!!.decorView, TextView::class.java).filter { it.isShown }.map { it.text.toString() }

    @Test
    fun launcherLoadsTheConfigAndHeadlinesThenOpensTheMainScreen() {
        // The splash screen loads the config and the headlines from the stand-in, then routes on
        val screens = StartFlow.run()
        // The start yields exactly the splash and then the main screen, in that order.
        assertEquals(listOf(SplashActivity::class.java, MainActivity::class.java), screens.map { it.javaClass })
        assertTrue(screens.first().isFinishing)
        assertTrue(StartFlow.visibleText(screens.last()).containsAll(listOf("Home", "My News", "Browse", "Podcasts", "Today's Paper")))
        // the config offers no update: no prompt
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun anOptionalUpdateIsOfferedAtStartAndCancelGoesOnToTheMainScreen() {
        val (splash, prompt) = startWithUpdate(cancel = true)
        // The message's two text lines are expected joined by a newline.
        assertTrue(shownTexts(prompt).containsAll(listOf("A new Metro", "Puzzles are faster.\nPlease update.", "Update", "Not now")))
        // The positive button opens the store link as the data of the started intent.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartFlow.settle()
        assertEquals(Uri.parse(STORE_LINK), shadowOf(splash).nextStartedActivity.data)

        // offered again at the next start, where Cancel goes on
        val again = StartFlow.run().single()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        StartFlow.settle()
        // Cancel makes the splash start the main screen.
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun backOnTheOptionalUpdateGoesOnAsCancelAndRefreshesAskNoMoreThatRun() {
        val (splash, prompt) = startWithUpdate(cancel = true)
        // On the optional prompt, Back acts as cancel: the splash starts the main screen, which is
        // then built from that intent.
        prompt.onBackPressed()
        StartFlow.settle()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        // The test observer records every refresh status from here on.
        val statuses = main.getActivityViewModel().getRefreshProgressStream().test()
        main.getActivityViewModel().refresh(RefreshSource.NEWS_FEED)
        // Waits for the first status that is not InProgress, and it must be Successful.
        assertTrue(StartFlow.await { statuses.values().lastOrNull()?.takeIf { it !is RefreshStatus.InProgress } } is RefreshStatus.Successful)
        // Only the start's prompt was ever shown, so the refresh did not offer the update again in
        // that run.
        assertEquals(listOf(prompt), ShadowDialog.getShownDialogs())
    }

    @Test
    fun backOnTheMainScreensOptionalUpdateDefersItAsLaterDoes() {
        val data = stub.copyOfData()
        // The copy is served before the update is added and then edited in place, so the start
        // sees no update but a later refresh does.
        stub.serve(data)
        val main = StartFlow.run().last() as MainActivity
        // the update is offered after the start: a refresh shows it on the main screen and fails
        offerUpdate(data, cancel = true)
        val statuses = main.getActivityViewModel().getRefreshProgressStream().test()
        fun refreshed(): RefreshStatus {
            // Counting values first restricts the wait to statuses that this refresh produced.
            val before = statuses.valueCount()
            main.getActivityViewModel().refresh(RefreshSource.NEWS_FEED)
            return StartFlow.await { statuses.values().drop(before).lastOrNull { it !is RefreshStatus.InProgress } }
        }
        // the main screen's prompt (the splash, finished but not destroyed here, still listens)
        fun prompts() = ShadowDialog.getShownDialogs().filter { main in generateSequence(it.context) { c -> (c as? ContextWrapper)?.baseContext } }
        // With the update pending, the refresh fails and shows the prompt on the main screen.
        assertTrue(refreshed() is RefreshStatus.Failure)
        val prompt = prompts().single() as AlertDialog
        // Back defers the update, so the next refresh succeeds and no second prompt appears.
        prompt.onBackPressed()
        assertTrue(refreshed() is RefreshStatus.Successful)
        assertEquals(listOf(prompt), prompts())
    }

    @Test
    fun aForcedUpdateHasNoCancelAndItsUpdateOpensTheLink() {
        val (splash, prompt) = startWithUpdate(cancel = false)
        assertTrue(shownTexts(prompt).containsAll(listOf("A new Metro", "Puzzles are faster.\nPlease update.", "Update")))
        assertFalse("Not now" in shownTexts(prompt))
        // A forced prompt stays open on Back.
        prompt.onBackPressed()
        assertTrue(prompt.isShowing)
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StartFlow.settle()
        assertEquals(Uri.parse(STORE_LINK), shadowOf(splash).nextStartedActivity.data)
        // The upgrade opens the link and the splash finishes.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aSignedInStartOpensTheMainScreen() {
        // Stores a signed-in session in the default preferences before the start. The route is
        // still splash then main screen.
        signedInSession(PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()))
        assertEquals(listOf(SplashActivity::class.java, MainActivity::class.java), StartFlow.run().map { it.javaClass })
    }
}
