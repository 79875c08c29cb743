package unnamed

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Runs a block on the main thread, then clears the owner's flag after a short delay.
 */
internal class DelayedResetCoroutine(
    private val owner: StoriesAdapter,
    private val uiState: Story,
    private val callbacks: StoriesAdapter.ArticleFragment,
    private val view: View
) {

    /**
     * UI reset runs on the main thread; the flag clears 800 ms later, so another reset cannot
     * start during that window.
     */
    suspend fun run() {
        withContext(Dispatchers.Main) { resetUi(owner, uiState, callbacks, view) }
        delay(800L)
        owner.resetInProgress.set(false)
    }
}
