/*
 * Hosts the edition screen: onCreate configures a SollaRioEditionFragment and starts the reader
 * SDK, whose config callback registers an action observer before placing the fragment in the
 * container. Reader actions go to EditionAnalyticsViewModel. The fragment, callback and listener
 * live in fields so onDestroy can unregister the observer, remove the fragment and release all
 * three.
 */
package com.calbevel.ink.metro.module.sollario.ui

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.viewModels
import com.sollario.configlib.model.ConfigModel
import com.sollario.psreadersdkcontainer.ui.fragment.tab.SollaRioEditionFragment
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.timessdk.SdkManagerInstance
import com.calbevel.ink.metro.base.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import unnamed.ActivityFragmentsKt
import unnamed.ActivitySollaRioBinding
import unnamed.EditionAnalyticsViewModel
import unnamed.EdgeToEdgeHelper
import unnamed.R

@AndroidEntryPoint(BaseActivity::class)
class SollaRioActivity : Hilt_SollaRioActivity<ActivitySollaRioBinding>(R.layout.activity_page_suite) {

    private val viewModel by viewModels<EditionAnalyticsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Portrait only, except on tablets and under the transparent dialog theme
        if (!deviceInfo.isTablet() && !ActivityFragmentsKt.hasThemeResource(this, R.style.InkAppTheme_Transparent_Dialog)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        EdgeToEdgeHelper.setup(window.decorView, window)
        viewModel.trackScreenView()
        try {
            var editionFragment: SollaRioEditionFragment? = editionFragment

            if (editionFragment == null) {
                editionFragment = SollaRioEditionFragment()
                this.editionFragment = editionFragment
            }

            // Colour values are handed to the fragment as strings and set before the SDK starts.
            editionFragment.brandColour = "10,22,51"
            editionFragment.tabContainerColour = "#ffffff"
            editionFragment.tabTextColour = "#ffffff"
            editionFragment.inactiveTabTextColour = "#999999"
            // Invoked by the fragment once ready; refreshes publications only if the reader is
            // initialized.
            editionFragment.mReadyListener = { refreshPublications() }

            val callback: (ConfigModel?) -> Unit = { setupReader(configModel = it) }
            configCallback = callback

            // Starts the reader SDK; setupReader runs once it delivers the config, which may be
            // null.
            editionFragment.initReaderSdk(this.application, listener = callback, appShortCode = getString(R.string.ps_app_short_code))
        } catch (t: Throwable) {
            // Any failure during setup is only printed; the activity stays open without the
            // reader.
            t.printStackTrace()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        // Unregister first, while the listener field still holds the registered instance.
        SdkManagerInstance.getInstance()?.readerManager?.actionManager?.removeObserver(actionListener)
        editionFragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        editionFragment = null
        configCallback = null
        actionListener = null
        super.onDestroy()
    }

    private var editionFragment: SollaRioEditionFragment? = null
    private var configCallback: ((ConfigModel?) -> Unit)? = null
    private var actionListener: IActionListener? = null

    /**
     * The fragment is attached only here, after the observer is in place, so actions arriving once
     * it is shown reach handleAction.
     */
    private fun setupReader(configModel: ConfigModel?) {
        actionListener = IActionListener { handleAction(it) }

        // If the SDK instance or any manager along the chain is null, no observer is registered.
        val manager = SdkManagerInstance.getInstance()?.readerManager?.actionManager
        manager?.addObserver(actionListener)
        manager?.enableObserver(actionListener)

        editionFragment?.let { fragment ->
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Always returns false after forwarding the action to the ViewModel.
     */
    private fun handleAction(action: Action): Boolean {
        viewModel.handleAction(action)
        return false
    }

    private fun refreshPublications() {
        try {
            // Skips the fragment call until the reader manager is initialized; exceptions are only
            // printed.
            if (ReaderManagerInstance.getInstance().isInitialized()) {
                editionFragment?.setPublicationsList()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    companion object Launcher {
        /**
         * NEW_TASK lets a non-activity context start it; CLEAR_TOP brings an existing instance
         * forward by clearing activities above it.
         */
        fun start(caller: Context) {
            caller.startActivity(
                Intent(caller, SollaRioActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
        }
    }
}
