package au.com.obvelix.pubapps.audio.player.ui

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.core.qualifier.Qualifier
import unnamed.FragmentScopes
import unnamed.PlayerViewModel
import unnamed.ViewModelInstance
import unnamed.ViewModelResolver

class PlayerFragment {
    class PlayerViewModelProvider(
        private val fragment: Fragment,
        private val qualifier: Qualifier?,
        private val function: () -> ViewModelStoreOwner,
        private val function1: (() -> CreationExtras)?,
        private val function2: () -> Any?
    ) : () -> ViewModelInstance {
        override fun invoke(): ViewModelInstance {
            val viewModelStore = function().viewModelStore
            // Explicit extras take precedence; the fragment's default extras are used only when
            // none are supplied.
            val creationExtras: CreationExtras? = function1?.invoke() ?: fragment.defaultViewModelCreationExtras
            val playerViewModelScopeProvider = FragmentScopes.scopeOf(fragment)
            return ViewModelResolver.resolve(
                PlayerViewModel::class,
                viewModelStore,
                null,
                creationExtras,
                qualifier,
                playerViewModelScopeProvider,
                function2,
                4,
                null
            )
        }
    }

    /**
     * Every observer is launched in the given scope, so cancelling that scope stops all of them
     * together.
     */
    class PlayerFlowsCollector(private val fragment: PlayerFragment) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(coroutineScope: CoroutineScope) {
            // Runs before any observer is launched, so the speed is set before the first emissions
            // are handled.
            fragment.viewModel.setPlaybackSpeed(0f)
            launchPlayerObservers(coroutineScope)
        }

        private fun launchPlayerObservers(coroutineScope: CoroutineScope) {
            // Repeated equal screen types are dropped, so togglePlayer runs only when the type
            // actually changes.
            fragment.viewModel.screenTypeFlow.distinctUntilChanged().onEach(fragment::togglePlayer)
                .launchIn(coroutineScope)
            // When the state flow is null, no observer is launched; a false value hides the
            // player.
            fragment.viewModel.subscriptionState?.onEach {
                if (!it) fragment.viewModel.hidePlayer()
            }?.launchIn(coroutineScope)
            // Nulls are skipped and repeats collapsed, so the snackbar shows once per new non-null
            // position.
            fragment.viewModel.positionStateFlow.filterNotNull().distinctUntilChanged()
                .onEach { fragment.showRemovedSnackbar() }.launchIn(coroutineScope)
            fragment.viewModel.resumeStateFlow.filterNotNull().distinctUntilChanged()
                .onEach(fragment::showSnackbar).launchIn(coroutineScope)
        }
    }

    object BottomNavigationFilter : (View) -> Boolean {
        /**
         * Matches only BottomNavigationView instances, including subclasses.
         */
        override fun invoke(view: View): Boolean = view is BottomNavigationView
    }

    class PodcastClickAction(private val fragment: PlayerFragment) : () -> Unit {
        override fun invoke() {
            fragment.onPodcastClick()
        }
    }

    class EpisodeClickAction(private val fragment: PlayerFragment) : () -> Unit {
        override fun invoke() {
            fragment.onEpisodeClick()
        }
    }

    class CloseFullPlayerAction(private val fragment: PlayerFragment) : () -> Unit {
        override fun invoke() {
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
            if (!fragment.tryHidePlayer()) {
                // Turn this callback off before re-dispatching, or the dispatcher would hand the
                // same press straight back here and recurse; turn it back on afterwards so later
                // presses reach the player again.
                isEnabled = false
                fragment.activity?.onBackPressedDispatcher?.onBackPressed()
                isEnabled = true
            }
        }
    }
}
