/*
 * Builds the More screen: a toolbar with a settings menu, a Compose search bar, an app bar offset
 * listener, a child content fragment and a sections list, and routes section and premium item
 * clicks. onViewCreated wires the toolbar, menu, search bar and offset listener, and
 * onActivityCreated then adds the child fragment, creates a fresh adapter and starts the
 * collectors. All collectors run in the view lifecycle scope, so they are cancelled with the view;
 * several are collector objects built with this fragment. Premium clicks record an analytics event
 * first, then open the content or a paywall depending on hasAccess.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.calbevel.ink.metro.base.ui.BaseFragment
import com.calbevel.ink.metro.common.ui.MessageDisplayManager
import com.calbevel.ink.metro.common.ui.WebViewActivity
import com.calbevel.ink.metro.module.main.sections.ui.SectionsActivity
import com.calbevel.ink.metro.module.main.ui.MainActivity
import com.calbevel.ink.metro.module.sollario.ui.SollaRioActivity
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity
import com.calbevel.ink.metro.module.search.SearchActivity
import com.calbevel.ink.metro.puzzles.index.ui.IndexActivity
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.common.utils.PerformanceTraceHelper
import uicomponents.core.network.Environment
import uicomponents.model.Entitlement
import uicomponents.model.ExternalSectionClick
import uicomponents.model.InternalSectionClick
import uicomponents.model.SectionClick
import unnamed.MenuItemType as PremiumItemType

/**
 * Fragment for the More section, with a Jetpack Compose search bar.
 */
@AndroidEntryPoint(BaseFragment::class)
class MoreFragment : Hilt_MoreFragment<FragmentMoreBinding>(R.layout.fragment_more) {

  @Inject lateinit var customTabsManager: CustomTabsManager

  @Inject lateinit var featureFlagManager: FeatureFlagManager

  @Inject lateinit var messageDisplayManager: MessageDisplayManager

  @Inject lateinit var environment: Environment

  @Inject lateinit var performanceTraceHelper: PerformanceTraceHelper

  /**
   * Scoped to this fragment, so it outlives view recreation and the flows below keep their state
   * across it.
   */
  internal val viewModel: SectionsViewModel by viewModels()
  /**
   * Nulled in onDestroyView so a late emission reaching the sectionsAdapter?.let in the combined
   * collector does nothing once the view is gone.
   */
  internal var sectionsAdapter: SectionsAdapter? = null

  /**
   * Held so the exact instance added to the app bar can be removed again in onDestroyView.
   */
  private var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

  /**
   * Internal accessor for the nullable binding, which is null whenever no view exists.
   */
  internal val bindingOf: FragmentMoreBinding?
    get() = binding

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Set toolbar as action bar
    (requireActivity() as? MainActivity)?.setSupportActionBar(binding?.toolbar)

    // Bound to viewLifecycleOwner at CREATED, so the provider is removed when the view is
    // destroyed and is not added twice when the view is recreated.
    requireActivity()
        .addMenuProvider(
            object : MenuProvider {
              override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_toolbar, menu)
              }

              override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
                  when (menuItem.itemId) {
                    // Only asks the view model; menu visibility comes back through
                    // menuVisibleState and its collector.
                    R.id.action_settings -> {
                      viewModel.showMenu()
                      true
                    }
                    else -> false
                  }
            },
            viewLifecycleOwner,
            Lifecycle.State.CREATED)

    binding?.composeView?.apply {
      // Disposes the composition when the view tree's lifecycle is destroyed rather than on window
      // detach, which suits a fragment whose view can be detached and reattached.
      setViewCompositionStrategy(
          ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
      )
      // requireContext is read when the lambda runs, not when the content is set.
      setContent { SearchBar { SearchActivity.start(requireContext()) } }
    }

    // Shared with the listener across offset callbacks
    val lastOffset = AtomicReference<Int?>()
    // The shared reference starts as null, so the listener's first callback has no previous offset
    // to compare against.
    offsetChangedListener = AppBarOffsetListener(lastOffset, this)
    binding?.appBar?.addOnOffsetChangedListener(offsetChangedListener)
  }

  private fun addMoreContentFragment() {
    addFragment(MoreContentFragment(), R.id.fragment_container)
  }

  private fun setupSectionsList() {
    addMoreContentFragment()
    // The old adapter is released before it is replaced, so a repeated setup does not leave it
    // attached to anything.
    sectionsAdapter?.release()
    sectionsAdapter = SectionsAdapter()
    binding?.let {
      it.sectionsList.apply {
        layoutManager = LinearLayoutManager(context)
        adapter = sectionsAdapter
        tag = "sections"
      }
    }
  }

  /**
   * Runs after onViewCreated, so the binding and viewLifecycleOwner exist when the list is built
   * and the collectors start.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    setupSectionsList()
    launchCollectors()
  }

  override fun onDestroyView() {
    sectionsAdapter = null

    // Removes the same listener instance added in onViewCreated, before the base class tears down
    // the view.
    offsetChangedListener?.let { listener -> binding?.appBar?.removeOnOffsetChangedListener(listener) }
    super.onDestroyView()
  }

  private fun launchCollectors() {
    viewLifecycleOwner.lifecycleScope.launch {
      // combine emits only after both flows have emitted once, then on each change of either;
      // collectLatest cancels a pending block when a newer pair arrives.
      viewModel.sections
          .combine(viewModel.menuItems) { news, menu -> Pair(menu, news) }
          .collectLatest { (newItems, menuItems) ->
            sectionsAdapter?.let { adapter ->
              if (!newItems.isNullOrEmpty() && menuItems.isNotEmpty()) {
                adapter.submit(NewsItems(newItems))
                adapter.submit(MenuItems(menuItems))
              }
              adapter.notifyDataSetChanged()
            }
          }
    }
    viewLifecycleOwner.lifecycleScope.launch {
      // The collector block starts each time the view reaches STARTED and is cancelled when it
      // drops below STARTED.
      repeatOnLifecycle(Lifecycle.State.STARTED, ObserveScopeCollector(this@MoreFragment))
    }
    // Unlike the block above, these three collect for the whole view lifetime, including while the
    // fragment is stopped.
    viewLifecycleOwner.lifecycleScope.launch { viewModel.itemFlow.collect(StateCollector(this@MoreFragment)) }
    viewLifecycleOwner.lifecycleScope.launch { viewModel.menuVisibleState.collect(FlagCollector(this@MoreFragment)) }
    viewLifecycleOwner.lifecycleScope.launch { viewModel.sectionClickEvents.collect(SectionClickCollector(this@MoreFragment)) }
  }

  internal fun handleSectionClick(context: Context, click: SectionClick) {
    when (click) {
      is InternalSectionClick -> SectionsActivity.start(context, click.path)
      is ExternalSectionClick -> {
        // The view is tracked before the custom tab opens.
        viewModel.trackExternalSectionView(click)

        customTabsManager.openUrl(
            context,
            click.link,
            CustomTabsData(click.title, click.link),
        )
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Fires on every resume, including on return from any activity opened from this screen.
    viewModel.trackUtilityBrowse()
  }

  internal fun CoroutineScope.observeGlobalEvents() {
    // Each event that passes FilteredFlow scrolls the page back to the top; the collection lives
    // as long as the receiver scope, and the safe call skips scrolling when no view exists.
    FilteredFlow(eventBus().events()).onEach { binding?.scroll?.smoothScrollTo(0, 0) }.launchIn(this)
  }

  internal fun handlePremiumItemClick(context: Context, premiumItemClick: SectionItem) {
    when (premiumItemClick.type) {
      PremiumItemType.PUZZLES -> {
        viewModel.trackDailyPuzzlesView()
        // Tracking has already run, so the view is recorded whether or not the user has access.
        if (premiumItemClick.hasAccess) {
          val intent =
              Intent(context, IndexActivity::class.java)
                  .putExtra("extra.show.sudoku", BuildConfig.ENABLE_SUDOKU)

          startActivity(intent)
        } else {
          PremiumPaywallActivity.launch(
              requireActivity(),
              entitlement = Entitlement.METRO_PUZZLES,
          )
        }
      }
      PremiumItemType.SOLLARIO -> {
        // Offline data is deleted on every click, before the access check, so it happens for users
        // who end up on the paywall too.
        viewModel.deleteOfflineData(context)
        viewModel.trackTodayNewspaperView()
        if (premiumItemClick.hasAccess) {
          SollaRioActivity.start(requireActivity())
        } else {
          PremiumPaywallActivity.launch(
              requireActivity(),
              entitlement = Entitlement.METRO_TODAYS_PAPER,
          )
        }
      }
      // The disabled variant still tracks and clears data like SOLLARIO, but users with access
      // get a dialog instead of the reader.
      PremiumItemType.SOLLARIO_DISABLED -> {
        viewModel.deleteOfflineData(context)
        viewModel.trackTodayNewspaperView()
        if (premiumItemClick.hasAccess) {
          messageDisplayManager
              .showMessage(
                  getString(R.string.todays_paper_disabled_dialog_message),
                  getString(R.string.todays_paper_disabled_dialog_title),
                  R.style.MaterialTheme_Dialog,
                  requireContext(),
              )
              .setPositiveButton(getString(R.string.todays_paper_disabled_dialog_action)) {
                // do nothing
              }
              .show()
        } else {
          PremiumPaywallActivity.launch(
              requireActivity(),
              entitlement = Entitlement.METRO_TODAYS_PAPER,
          )
        }
      }
      PremiumItemType.TARGET_TIME -> {
        viewModel.trackTargetTimeView()
        if (premiumItemClick.hasAccess) {
          // The trace name must match perfTraceName below so WebViewActivity can refer to the
          // trace started here.
          performanceTraceHelper.startTrace("target_time_tti")
          WebViewActivity.openUrl(
              context,
              url = environment.getWebEndpoint() + context.getString(R.string.target_time_url),
              title = context.getString(R.string.daily_target_time),
              showDonutButton = true,
              showBackButton = true,
              shouldAttachToolbar = true,
              perfTraceName = "target_time_tti",
          )
        } else {
          // Target Time falls under the puzzles entitlement, like the two puzzle items.
          PremiumPaywallActivity.launch(
              requireActivity(),
              entitlement = Entitlement.METRO_PUZZLES,
          )
        }
      }
      PremiumItemType.MINI_CROSSWORD -> {
        viewModel.trackMiniCrosswordView()
        if (premiumItemClick.hasAccess) {
          // Same trace pattern as Target Time, under its own trace name.
          performanceTraceHelper.startTrace("mini_crossword_tti")
          WebViewActivity.openUrl(
              context,
              url =
                  environment.getWebEndpoint() + context.getString(R.string.mini_crossword_url),
              title = context.getString(R.string.mini_crossword_title),
              showDonutButton = true,
              showBackButton = true,
              shouldAttachToolbar = true,
              perfTraceName = "mini_crossword_tti",
          )
        } else {
          PremiumPaywallActivity.launch(
              requireActivity(),
              entitlement = Entitlement.METRO_PUZZLES,
          )
        }
      }
    }
  }

  /**
   * Empty companion object.
   */
  companion object
}
