/*
 * Reads a story id and page index from the fragment's arguments and starts loading that story,
 * then reruns a ViewLifecycleBlock whenever the view lifecycle reaches CREATED.
 */
package unnamed

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.calbedex.android_sdk.ui.slider.StoryPageFragment
import kotlinx.coroutines.CoroutineScope

class ArgumentsInitializer(
    private val fragment: StoryPageFragment,
    private val view: View
){

    suspend operator fun invoke(scope: CoroutineScope) {
        // With no arguments, nothing is loaded and pageIndex keeps its earlier value.
        fragment.arguments?.let {
            val storyId = it.getString(BundleKeys.storyIdKey())
            fragment.pageIndex = it.getInt(BundleKeys.pageIndexKey())
            fragment.story?.load(storyId)
        }

        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED, ViewLifecycleBlock(fragment,view))
    }
}
