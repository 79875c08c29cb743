package com.calbevel.ink.metro.module.todayspaper

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import com.sollario.configlib.model.ConfigModel
import com.sollario.psreadersdkcontainer.ui.fragment.tab.SollaRioEditionFragment
import com.sollario.reader_sdk.ReaderManagerInstance
import dagger.hilt.android.AndroidEntryPoint
import uicomponents.model.Entitlement
import unnamed.EntitlementViewModel

/**
 * The main screen's today's paper tab. With the today's paper entitlement it hosts the reader's
 * editions and library tabs (SollaRioEditionFragment), set up as SollaRioActivity sets it up;
 * without it, the tab shows the gate, whose button opens the paywall for today's paper. The
 * entitlement is read again each time the tab comes back.
 */
@AndroidEntryPoint(Fragment::class)
class TodaysPaperTabFragment : Hilt_TodaysPaperTabFragment(R.layout.fragment_todays_paper_tab) {

    private val entitlementViewModel: EntitlementViewModel by viewModels()
    private var editionFragment: SollaRioEditionFragment? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.todays_paper_gate_subscribe).setOnClickListener { openPaywall() }
    }

    override fun onResume() {
        super.onResume()
        val entitled = entitlementViewModel.isEntitled
        view?.findViewById<View>(R.id.todays_paper_gate)?.isVisible = !entitled
        if (entitled && editionFragment == null) openTodaysPaper()
    }

    private fun openTodaysPaper() {
        val fragment = SollaRioEditionFragment()
        editionFragment = fragment
        fragment.brandColour = "10,22,51"
        fragment.tabContainerColour = "#ffffff"
        fragment.tabTextColour = "#ffffff"
        fragment.inactiveTabTextColour = "#999999"
        fragment.mReadyListener = { refreshPublications() }
        fragment.initReaderSdk(
            requireActivity().application,
            listener = { config -> activity?.runOnUiThread { setupReader(config) } },
            appShortCode = getString(R.string.ps_app_short_code),
        )
    }

    /** The reader's config is in: the tabs show. */
    private fun setupReader(@Suppress("UNUSED_PARAMETER") configModel: ConfigModel?) {
        val fragment = editionFragment ?: return
        if (!isAdded) return
        childFragmentManager.beginTransaction().replace(R.id.todays_paper_content, fragment).commitAllowingStateLoss()
    }

    private fun refreshPublications() {
        if (ReaderManagerInstance.getInstance()?.isInitialized() == true) editionFragment?.setPublicationsList()
    }

    /** The paywall screen, asked for today's paper (as the browse tab's today's paper item does). */
    private fun openPaywall() {
        PremiumPaywallActivity.launch(requireContext(), Entitlement.METRO_TODAYS_PAPER)
    }

    override fun onDestroy() {
        editionFragment = null
        super.onDestroy()
    }
}
