package uicomponents.homepage.interactor

import kotlinx.coroutines.flow.Flow
import unnamed.SortType

interface SearchInteractor {

    fun getRecentSearches(): List<*>?
    fun saveRecentSearches(list: List<*>?)
    /**
     * Returns a Flow; the two callbacks receive stock results and the result count separately.
     */
    fun search(
        query: String,
        sortType: SortType,
        visitedList: Set<String>,
        stockResultsCallback: Function1<*, *>,
        resultsCountCallback: Function1<*, *>
    ): Flow<*>

}
