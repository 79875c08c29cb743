/*
 * Hosts the audio player's Compose sheet inside the activity's bottom sheet and keeps that sheet,
 * the bottom navigation bar and a back-press callback in step with PlayerViewModel. Sheet slide
 * offsets are eased and stored in the view model as a speed value. That stored speed is read back:
 * a value of 1 or more counts as expanded, which decides whether back closes the player and where
 * snackbars attach. While the view is at least CREATED, PlayerFlowsCollector turns view-model
 * flows into show and hide animations and snackbars. The nested function classes wrap the
 * fragment's callbacks and Koin view model resolution.
 */
package au.com.obvelix.pubapps.audio.player.ui

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import au.com.obvelix.pubapps.audio.AudioActivity
import au.com.obvelix.pubapps.audio.ui.AudioUi
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import kotlin.math.PI
import kotlin.math.cos
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel
import au.com.obvelix.pubapps.audio.R.attr as Attrs
import unnamed.ChildFragmentHost
import au.com.obvelix.pubapps.audio.R.color as Colors
import unnamed.DimensionResources as Dimens
import unnamed.ErrorState
import unnamed.Logger
import unnamed.PlayerSheet
import unnamed.PlayerSurface
import unnamed.PlayerViewModel
import au.com.obvelix.pubapps.audio.R.string as StringRes
import unnamed.StyleIds2 as Styles
import au.com.obvelix.pubapps.audio.R.id as ViewIds
import unnamed.activate
import unnamed.hostView
import unnamed.isClosing
import unnamed.isHosted
import unnamed.programId
import unnamed.station

class PlayerFragment : Fragment() {

    internal val viewModel by viewModel<PlayerViewModel>()
    /**
     * Lazily created so the same instance is always reused; registerBackCallback removes it before
     * adding it again, so it is registered at most once.
     */
    private val backCallback by lazy { BackPressedCallback(this) }
    /**
     * Evaluated on the first snackbar; if the context is null or the theme lacks the attribute,
     * resourceId stays 0 and the fallback style is used.
     */
    private val snackbarTextStyle by lazy {
        val value = TypedValue()
        context?.theme?.resolveAttribute(Attrs.audioSnackbarText, value, true)
        value.resourceId.takeIf { it != 0 } ?: Styles.Audio_Snackbar_Text
    }
    /**
     * The same duration drives both the show and the hide animations of the sheet.
     */
    private val animDuration by lazy {
        resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
    }
    private val interpolator by lazy { AccelerateDecelerateInterpolator() }
    /**
     * Found in onViewCreated by scanning the window's view tree; if none exists it stays null and
     * every visibility change on it does nothing.
     */
    internal var bottomNav: BottomNavigationView? = null
        private set
    private var isTaskRoot = false

    // region Fragment lifecycle

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Captured at attach time so that onDetach can decide whether closing this activity should
        // hide the player.
        isTaskRoot = activity?.isTaskRoot ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The expand lambda reads bottomSheetBehavior at call time, so it acts on whatever sheet
        // the activity holds at that moment.
        return ComposeView(inflater.context).apply {
            setContent {
                PlayerSurface {
                    PlayerSheet(
                        viewModel,
                        ::closeFullPlayer,
                        { bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED },
                        ::markAsPlayed,
                        ::navigateToProgram,
                        ::navigateToEpisode,
                    )
                }
            }
        }
    }

    override fun onDetach() {
        // A hide is scheduled only when the hosting activity was the task root and isClosing()
        // reports true; in every other case nothing is scheduled.
        viewModel.takeIf { isTaskRoot && activity?.isClosing() == true }?.scheduleHide()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched from the fragment's scope but bound to the view lifecycle, so observers are
        // cancelled when the view is destroyed and started again for a new view.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED, PlayerFlowsCollector(this@PlayerFragment))
        }
        // Each time a view is created, the sheet starts collapsed, whatever state it was left in
        // before.
        bottomSheetBehavior?.let { sheet ->
            sheet.state = BottomSheetBehavior.STATE_COLLAPSED
            sheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    Logger.log("onStateChanged: newState = $newState")
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    Logger.log("onSlide: slideOffsetFloat = $slideOffset")
                    // The view model sees the eased value, so a slide offset of 0.1 gives speed
                    // 0.5, and any offset of 0.2 or more gives speed 1.
                    viewModel.setPlaybackSpeed(easeSlideOffset(slideOffset))

                    // Above 0.2 the nav bar hides, and the back callback is registered only at
                    // full expansion (1). From 0 to 0.2 the bar shows, and a negative offset,
                    // which means the sheet is below its collapsed height, snaps it back to
                    // collapsed.
                    if (slideOffset > 0.2f) {
                        bottomNav?.visibility = View.GONE
                        if (slideOffset >= 1f) {
                            registerBackCallback()
                        }
                    } else {
                        bottomNav?.visibility = View.VISIBLE
                        if (slideOffset < 0f) {
                            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                        }
                    }
                }
            })
        }
        // Returns the first view in the decor tree that passes the BottomNavigationView test, the
        // same test BottomNavigationFilter applies.
        bottomNav = activity?.let { activity ->
            AudioUi.findFirstMatchingView(activity.window.decorView) { it is BottomNavigationView } as? BottomNavigationView
        }
    }

    // endregion

    // region Bottom sheet control

    internal fun easeSlideOffset(slideOffset: Float): Float {
        // Map slide range [0.0 .. 0.2] into cosine curve
        val t = (slideOffset / 0.2f).coerceIn(0f, 1f)
        // Cosine ease-in-out with clamping: 0.05 gives t = 0.25, and (1 - cos(π/4)) / 2 ≈ 0.146. A
        // negative offset gives 0, and any offset of 0.2 or more gives 1.
        return ((1 - cos(t * PI)) / 2).toFloat()
    }

    /**
     * The nav bar shows at once, but the state change and activation are posted to the view's
     * queue. If the view is null, only the back callback is removed. Navigation passes false
     * because it opens another screen instead.
     */
    internal fun collapseSheet(activatePrevious: Boolean = true) {
        bottomNav?.visibility = View.VISIBLE
        view?.post {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            activity?.let {
                if (activatePrevious) {
                    val last = it.findLastFragment()
                    // The activity is activated when there is no top fragment, or when the top
                    // fragment has no host view.
                    if (last?.hostView() == null) {
                        it.activate()
                    }
                }
            }
        }
        removeBackCallback()
    }

    internal fun setPlayerActive(active: Boolean) {
        if (active) {
            showPlayer()
            return
        }
        // Hiding goes through collapseSheet first, so it also removes the back callback and may
        // activate the previous screen.
        hideBottomSheet()
    }

    private fun hideBottomSheet() {
        collapseSheet()
        // Already hidden sheets are left untouched, so repeated inactive emissions do not restart
        // the animation.
        val sheet = bottomSheetView?.takeIf { it.visibility == View.VISIBLE } ?: return
        // With a positive peek height, the sheet slides down by that height while fading, then it
        // is gone and the neighbour margin is cleared. Otherwise it disappears at once and the
        // margin is kept.
        bottomSheetBehavior?.peekHeight?.takeIf { it > 0 }?.let { peekHeight ->
            sheet.animate()
                .translationY(peekHeight.toFloat())
                .alpha(0f)
                .setDuration(animDuration)
                .setInterpolator(interpolator)
                .withEndAction {
                    sheet.visibility = View.GONE
                    applySheetMargin(0)
                }
                .start()
            return
        }
        sheet.visibility = View.GONE
    }

    private fun showPlayer() {
        // Speed is reset to 0 even when the sheet is already visible, so the view model always
        // treats it as collapsed here.
        viewModel.setPlaybackSpeed(0f)
        // Only a sheet that is not visible is animated in; a visible one is left where it is.
        val sheet = bottomSheetView?.takeIf { it.visibility != View.VISIBLE } ?: return
        sheet.visibility = View.VISIBLE
        bottomSheetBehavior?.peekHeight?.takeIf { it > 0 }?.let { peekHeight ->
            sheet.translationY = peekHeight.toFloat()
            sheet.alpha = 0f
            sheet.animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(animDuration)
                .setInterpolator(interpolator)
                .withEndAction {
                    // resources needs an attached fragment, and the animation can end after
                    // detach.
                    if (isAdded) {
                        applySheetMargin(resources.getDimensionPixelOffset(Dimens.player_peek_height))
                    }
                }
                .start()
        }
    }

    internal fun closeFullPlayer(): Boolean {
        // The stored speed reaches 1 once the slide passes 0.2, so this counts a mostly expanded
        // sheet as full. The result tells BackPressedCallback whether the press was consumed.
        if (viewModel.uiState().value.speed >= 1f) {
            collapseSheet()
            return true
        }
        return false
    }

    // endregion

    // region Fragment navigation

    internal fun navigateToEpisode() {
        // false keeps collapseSheet from activating the previous screen, because a new one is
        // about to start.
        collapseSheet(false)
        val media = viewModel.uiState().value.entry
        AudioActivity.startEpisode(activity, media.id)
    }

    internal fun navigateToProgram() {
        collapseSheet(false)
        val media = viewModel.uiState().value.entry
        val programId = media.programId()
        // Without a program id nothing is launched, but the sheet has still been collapsed.
        if (programId != null) {
            AudioActivity.startProgram(activity, programId, media.station())
        }
    }

    // endregion

    // region Media

    internal fun markAsPlayed() {
        // Only the playback position is synced; this method reports nothing back to the sheet.
        viewModel.syncPlaybackPosition()
    }

    private fun removeBackCallback() {
        backCallback.remove()
    }

    // endregion

    // region Snackbar

    private val snackbarAnchor: View?
        get() = if (isExpanded()) activity?.findViewById<View>(android.R.id.content) else view

    internal fun showRemovedSnackbar() {
        Logger.log("showRemoveMessage")
        showSnackbar(
            message = getString(StringRes.episode_removed),
            actionLabel = getString(StringRes.episode_undo),
            duration = Snackbar.LENGTH_LONG,
            onAction = { undoMediaMarkAsRemove() },
        )
    }

    private fun undoMediaMarkAsRemove() {
        // Undo calls updatePlaylistProgress, then confirms with a plain snackbar that has no
        // action.
        viewModel.updatePlaylistProgress()
        showSnackbar(getString(StringRes.episode_unremoved))
    }

    internal fun showSnackbarMessage(error: ErrorState) {
        // Errors use the short duration and have no action handler of their own.
        showSnackbar(error.message, error.actionLabel, Snackbar.LENGTH_SHORT)
    }

    private fun showSnackbar(
        message: String,
        actionLabel: String? = null,
        duration: Int = Snackbar.LENGTH_SHORT,
        onAction: (() -> Unit)? = null
    ) {
        // When expanded, the snackbar attaches to the activity's content view with no anchor. When
        // collapsed, it attaches to this fragment's view and is anchored above it. With no anchor
        // view, nothing is shown.
        snackbarAnchor?.run {
            Snackbar.make(this, message, duration)
                .setAnchorView(snackbarAnchor?.takeIf { !isExpanded() })
                .apply {
                    // A null or blank label means no action button is added, and onAction is then
                    // never used.
                    actionLabel?.takeIf { it.isNotBlank() }?.let { label ->
                        setAction(label) { onAction?.invoke() }
                        setActionTextColor(getColor(Colors.audio_snackbar_action))
                    }
                    // The message text is forced fully opaque and styled with the theme-resolved
                    // appearance.
                    view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                        ?.let { view ->
                            view.alpha = 1f
                            TextViewCompat.setTextAppearance(view, snackbarTextStyle)
                        }
                }
                .setBackgroundTint(getColor(Colors.audio_snackbar_bg))
                .show()
        }
    }

    // endregion

    // region Bottom sheet Back Navigation

    internal fun registerBackCallback() {
        // Removing first keeps a single registration. Binding to viewLifecycleOwner also drops the
        // callback when the view is destroyed.
        removeBackCallback()
        activity?.onBackPressedDispatcher?.let {
            it.addCallback(viewLifecycleOwner, backCallback)
        }
    }

    private fun FragmentActivity.findLastFragment(): Fragment? {
        // The primary navigation fragment wins. Otherwise the last hosted, non-player fragment in
        // the manager's list is used. In both cases the search then descends one level.
        var last = supportFragmentManager.primaryNavigationFragment
        if (last == null) {
            last = supportFragmentManager.fragments.findLast { fragment ->
                fragment !is PlayerFragment && fragment.isHosted()
            }
        }
        val top = last?.findTopFragment() ?: return null
        Logger.log("PlayerFragment: lastFragment, ${top.javaClass.simpleName}")
        return top
    }

    private fun Fragment.findTopFragment(): Fragment? {
        // For a ChildFragmentHost, the result is its last hosted child, or null when it has none,
        // even though the host exists. Other fragments return themselves.
        return if (this is ChildFragmentHost) {
            childFragmentManager.fragments.findLast {
                it.isHosted()
            } ?: return null
        } else {
            this
        }
    }

    // endregion

    // region Layout utilities

    private fun applySheetMargin(size: Int) {
        // The margin goes on the sibling just before the sheet; for example, with the sheet at
        // index 2, child 1 gets it. At index 0, the parent's first child is used if it is a
        // FrameLayout.
        bottomSheetView?.let { sheet ->
            val parent = sheet.parent as? ViewGroup ?: return
            val index = parent.indexOfChild(sheet)
            val util = parent.getChildAt(0) as? FrameLayout
            val previous = parent.getChildAt(index - 1)?.takeIf { index > 0 }
            (previous ?: util)?.setBottomMargin(size)
        }
    }

    private fun View.setBottomMargin(bottomMargin: Int) {
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let { lp ->
            if (lp.bottomMargin != bottomMargin) {
                lp.bottomMargin = bottomMargin
                layoutParams = lp
            }
        }
    }

    // endregion

    // region Utilities

    internal val bottomSheetBehavior: BottomSheetBehavior<FrameLayout>?
        get() = activity?.findViewById<FrameLayout>(ViewIds.bottomSheet)?.let { sheet ->
            val behaviour = BottomSheetBehavior.from(sheet)
            // Every read looks the view up again and re-applies these settings, so callers always
            // get a configured behavior for the current sheet.
            behaviour.skipCollapsed = true
            behaviour.isDraggable = true
            behaviour
        }

    /**
     * The raw sheet view is used for visibility, animation and finding the sibling that gets the
     * margin.
     */
    private val bottomSheetView: View?
        get() = activity?.findViewById(ViewIds.bottomSheet)

    /**
     * requireContext throws when the fragment is detached; it is called only while a snackbar is
     * being built.
     */
    private fun getColor(@ColorRes colorResId: Int) = ContextCompat.getColor(requireContext(), colorResId)
    /**
     * Uses the same speed threshold as closeFullPlayer.
     */
    private fun isExpanded() = viewModel.uiState().value.speed >= 1f

    // endregion

    // region Nested helpers

    class PlayerViewModelProvider(
        private val fragment: Fragment,
        private val qualifier: Qualifier?,
        private val function: () -> ViewModelStoreOwner,
        private val function1: (() -> CreationExtras)?,
        private val function2: ParametersDefinition?
    ) : () -> PlayerViewModel {
        /**
         * Resolves PlayerViewModel through Koin from the owner's store. It uses the supplied
         * extras or else the fragment's defaults, along with the fragment's Koin scope, the
         * qualifier and the parameters.
         */
        @OptIn(KoinInternalApi::class)
        override fun invoke(): PlayerViewModel {
            val viewModelStore = function().viewModelStore
            val creationExtras: CreationExtras = function1?.invoke() ?: fragment.defaultViewModelCreationExtras
            val playerViewModelScopeProvider = fragment.getKoinScope()
            return resolveViewModel(
                PlayerViewModel::class,
                viewModelStore,
                extras = creationExtras,
                qualifier = qualifier,
                scope = playerViewModelScopeProvider,
                parameters = function2,
            )
        }
    }

    class PlayerFlowsCollector(private val fragment: PlayerFragment) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(coroutineScope: CoroutineScope) {
            // Runs each time the view reaches CREATED, so every restart of collection first marks
            // the sheet as collapsed.
            fragment.viewModel.setPlaybackSpeed(0f)
            launchPlayerObservers(coroutineScope)
        }

        private fun launchPlayerObservers(coroutineScope: CoroutineScope) {
            // Only the pair's first value is used. Because distinctUntilChanged compares whole
            // pairs, a change in the second value alone re-runs setPlayerActive with the same
            // visibility.
            fragment.viewModel.screenTypeFlow.distinctUntilChanged().onEach { (visible, _) -> fragment.setPlayerActive(visible) }
                .launchIn(coroutineScope)
            // If there is no subscription flow, no observer starts. A false value hides the
            // player.
            fragment.viewModel.subscriptionState?.onEach {
                if (!it) fragment.viewModel.hidePlayer()
            }?.launchIn(coroutineScope)
            // Nulls and consecutive repeats are dropped. Every other new value shows the removal
            // snackbar, whatever that value holds.
            fragment.viewModel.positionStateFlow.filterNotNull().distinctUntilChanged()
                .onEach { fragment.showRemovedSnackbar() }.launchIn(coroutineScope)
            // Each distinct, non-null error state becomes one short snackbar.
            fragment.viewModel.resumeStateFlow.filterNotNull().distinctUntilChanged()
                .onEach(fragment::showSnackbarMessage).launchIn(coroutineScope)
        }
    }

    object BottomNavigationFilter : (View) -> Boolean {
        override fun invoke(view: View): Boolean = view is BottomNavigationView
    }

    class PodcastClickAction(private val fragment: PlayerFragment) : () -> Unit {
        override fun invoke() {
            fragment.navigateToProgram()
        }
    }

    class EpisodeClickAction(private val fragment: PlayerFragment) : () -> Unit {
        override fun invoke() {
            fragment.navigateToEpisode()
        }
    }

    class CloseFullPlayerAction(private val fragment: PlayerFragment) : () -> Unit {
        override fun invoke() {
            // The boolean result is discarded, so nothing is reported when the sheet is not
            // expanded.
            fragment.closeFullPlayer()
        }
    }

    class MarkAsPlayedAction(private val fragment: PlayerFragment) : () -> Unit {
        override fun invoke() {
            fragment.markAsPlayed()
        }
    }

    class BackPressedCallback(private val fragment: PlayerFragment) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Hand the press on to the activity when the player did not consume it
            if (!fragment.closeFullPlayer()) {
                // Disabling first makes the dispatcher skip this callback and reach the next one
                // or the activity's default; re-enabling afterwards restores the callback for
                // later presses.
                isEnabled = false
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                isEnabled = true
            }
        }
    }

    // endregion
}
