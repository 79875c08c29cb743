/*
 * Hosts the audio program and episode screens as fragments in one portrait-locked activity. A
 * screen request arrives either as intent extras or through NavDelegate calls. Extras are written
 * by launch and read back by handleIntent, both in onCreate and in onNewIntent. Every request ends
 * in showScreen, which pops any existing back-stack entry of the same fragment class before adding
 * the new one. Back presses pop fragments until one remains, then finish the activity.
 */
package au.com.obvelix.pubapps.audio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import au.com.obvelix.pubapps.audio.delegate.internal.NavDelegate
import au.com.obvelix.pubapps.audio.episode.ui.EpisodeFragment
import au.com.obvelix.pubapps.audio.program.ui.ProgramFragment
import au.com.obvelix.pubapps.audio.ui.AudioUi
import au.com.obvelix.pubapps.core.utils.app.Activatable
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Program
import unnamed.ContextUtils

internal class AudioActivity  : AppCompatActivity(), NavDelegate, Activatable {

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Keeping the last entry stops a back press from leaving the fragment container empty;
            // that press finishes the activity instead.
            when (supportFragmentManager.backStackEntryCount > 1) {
                true -> {
                    supportFragmentManager.popBackStack()
                }
                else -> finishAfterTransition()
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ContextUtils.wrap(newBase))
    }

    /**
     * The container is not used, and only the program's id and name reach the fragment.
     */
    override fun openProgram(container: View?, program: Program, appLink: String?) {
        showScreen(AudioUi.Screen.Program, program.id, program.name, appLink)
    }

    override fun openEpisode(container: View?, episode: Episode, appLink: String?) {
        showScreen(AudioUi.Screen.Episode, episode.id, null, appLink)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = window.decorView
        // Insets are taken on the decor view, so the padding covers the whole window content,
        // including the layout set next.
        setupInsets(root)
        setContentView(R.layout.activity_audio)
        setupBackPress()
        // After recreation the fragment manager restores the back stack itself, so replaying the
        // intent here would add a duplicate screen.
        if (savedInstanceState == null) {
            val intent = intent
            handleIntent(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        backCallback.remove()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun setupInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, compat ->
            val systemBars = compat.getInsets(WindowInsetsCompat.Type.systemBars())
            val ctrl = WindowCompat.getInsetsController(window, window.decorView)
            // Dark status bar icons are used in light mode and light icons in night mode.
            ctrl.isAppearanceLightStatusBars = !isDarkMode(view.context)
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // Returning CONSUMED stops the insets from reaching child views, since the padding
            // already accounts for them.
            return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
        }
    }

    private fun setupBackPress() {
        lockOrientation()
        onBackPressedDispatcher.addCallback(this, backCallback)
    }

    private fun handleIntent(intent: Intent) {
        val section = intent.getStringExtra("screen")
        section?.let {
            // A missing or unknown screen name makes valueOf throw, and runCatching turns that
            // into null, so the intent is ignored.
            runCatching {
                AudioUi.Screen.valueOf(section)
            }.getOrNull()?.let { section ->
                val genreId = intent.getStringExtra("id")
                // launch stores a null name as an empty string, so an empty string is turned back
                // into null here.
                val name = intent.getStringExtra("name")?.takeIf { it.isNotEmpty() }
                val appLink = intent.getStringExtra("app_link")
                showScreen(section, genreId, name, appLink)
            }
        }
    }

    private fun isDarkMode(context: Context): Boolean {
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    private fun lockOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * A null id, or a screen with no matching fragment, does nothing.
     */
    private fun showScreen(screen: AudioUi.Screen, id: String?, name: String?, appLink: String?) {
        id?.let {
            val fragment = when (screen) {
                AudioUi.Screen.Program -> ProgramFragment.newInstance(id, name, appLink)
                AudioUi.Screen.Episode -> EpisodeFragment.newInstance(id, appLink)
                else -> null
            }
            fragment?.let {
                val tag = fragment::class.java.simpleName
                val manager = supportFragmentManager
                val count = manager.backStackEntryCount
                // For example, with the stack [ProgramFragment, EpisodeFragment], opening a
                // program pops both entries, and the new ProgramFragment becomes the only entry.
                val pop = (0 until count).any { manager.getBackStackEntryAt(it).name == tag }
                pop.takeIf { it }?.let { manager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE) }
                // The pop and this transaction run in the order they were queued, so the replace
                // happens on the trimmed stack.
                manager.beginTransaction()
                    .replace(R.id.fragmentContainer, fragment, tag)
                    .addToBackStack(tag)
                    .commit()
            }
        }
    }

    companion object {

        fun startProgram(activity: Activity?, programId: String, name: String? = null, appLink: String? = null) {
            launch(activity, AudioUi.Screen.Program, programId, name, appLink)
        }

        fun startEpisode(activity: Activity?, episodeId: String, appLink: String? = null) {
            launch(activity, AudioUi.Screen.Episode, episodeId, null, appLink)
        }

        /**
         * A null activity does nothing.
         */
        private fun launch(activity: Activity?, screen: AudioUi.Screen, id: String?, name: String?, appLink: String?) {
            activity?.let {
                val extras = bundleOf(
                    "id" to id,
                    "screen" to screen.name,
                    "name" to name.orEmpty(),
                    "app_link" to appLink
                )
                val launch = Intent(activity, AudioActivity::class.java)
                launch.putExtras(extras)
                // With SINGLE_TOP, an AudioActivity already on top receives onNewIntent instead of
                // a new instance being started. setFlags replaces any earlier flags on the intent.
                activity.startActivity(launch.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
            }
        }
    }
}
