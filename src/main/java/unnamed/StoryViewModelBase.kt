/*
 * Holds the repository's current set of stories as a read-only StateFlow. On creation it launches
 * a collector that copies each emitted set into the private mutable flow. That flow starts empty
 * until the first emission arrives.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.core.network.Environment

internal abstract class StoryViewModelBase constructor(
    articleRepository: ArticleRepository,
    imageUrlFormatter: ImageUrlFormatter,
    environment: Environment,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel3(analytics, metroErrorUtil) {

    val articleRepository: ArticleRepository = articleRepository
    private val imageUrlFormatter: ImageUrlFormatter = imageUrlFormatter
    private val environment: Environment = environment
    private val mutableState = MutableStateFlow(emptySet<StoryModel>())
    val state: StateFlow<Set<StoryModel>> = mutableState

    init {
        // The collector is bound to viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            articleRepository.getStories()
                .flowOn(Dispatchers.Main)
                .collectLatest { state -> mutableState.value = state }
        }
    }
}
