/*
 * A base for Compose screens that implement AudioUi.Ui. setUp runs on attach, onCreateView returns
 * an empty ComposeView, and onViewCreated fills it with the subclass's screenContent, with a
 * snackbar host drawn above it at the bottom. uiState holds a PodcastsState, which
 * onFragmentSelected changes to ask the screen to scroll to its top.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import au.com.obvelix.pubapps.audio.ui.AudioUi

/**
 * The audio screens' fragment: shows the screen's composable in a ComposeView over a snackbar
 * host, keeps the screen's state and hands the fragment's arguments to the screen.
 */
abstract class BaseComposeFragment : Fragment(), AudioUi.Ui {

    override val uiState: MutableState<PodcastsState> = mutableStateOf(PodcastsState())

    override val snackbarHost: SnackbarHostState = SnackbarHostState()

    override val parameters: Bundle?
        get() = arguments

    abstract val screenContent: @Composable () -> Unit

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setUp(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so a
            // recreated fragment view starts with a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpContent()
    }

    /**
     * Does nothing when the fragment has no view or its view is not a ComposeView.
     */
    fun setUpContent() {
        (view as? ComposeView)?.setContent {
            Box(Modifier.fillMaxSize()) {
                screenContent()
                // The host is drawn after the screen content inside the same Box, so snackbars
                // appear over it.
                SnackbarHost(snackbarHost, Modifier.align(Alignment.BottomCenter))
            }
        }
    }

    /** Selecting the screen's tab again scrolls it back to the top. */
    fun onFragmentSelected() {
        uiState.value = uiState.value.copy(scrollToTop = true)
    }
}
