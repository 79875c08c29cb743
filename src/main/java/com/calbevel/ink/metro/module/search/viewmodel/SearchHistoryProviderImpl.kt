/*
 * Keeps recent search queries in shared preferences under one key and mirrors each change into a
 * StateFlow for observers. Each mutation first re-reads the stored list, changes it, saves it,
 * then publishes it to the flow.
 */
package com.calbevel.ink.metro.module.search.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.extensions.addToFirst
import java.util.Locale

class SearchHistoryProviderImpl(private val objectPersister: SharedPrefObjectPersister) :
    SearchHistoryProvider {

    /**
     * The flow is seeded once from storage when the object is built; after that it changes only
     * through this class's mutators.
     */
    private val historyFlow = MutableStateFlow(historyFromCache())

    override fun getHistory(): Flow<List<String>> = historyFlow

    private fun historyFromCache(): List<String> {
        return if (objectPersister.hasKey("searchHistory")) {
            objectPersister.readObject<List<String>>("searchHistory")
        } else emptyList()
    }


    /**
     * Matching ignores case, so adding "Pizza" when "pizza" is stored replaces it with the new
     * spelling. If the list then goes over the limit, one trailing entry is dropped.
     */
    override fun addToHistory(query: String, limit: Int) {
        val currentHistory = historyFromCache().toMutableList()
        val historyItem = currentHistory.firstOrNull { it.lowercase(Locale.ROOT) == query.lowercase(Locale.ROOT) }
        historyItem?.let {
            currentHistory.remove(it)
        }
        currentHistory.addToFirst(query)
        if (currentHistory.size > limit) {
            currentHistory.remove(currentHistory.last())
        }
        objectPersister.saveObject("searchHistory", currentHistory)
        historyFlow.value = currentHistory
    }

    /**
     * Unlike addToHistory, removal needs an exact, case-sensitive match; a query that is not found
     * leaves the list unchanged but is still saved and published.
     */
    override fun removeFromHistory(query: String) {
        val currentHistory = historyFromCache().toMutableList()
        currentHistory.remove(query)
        objectPersister.saveObject("searchHistory", currentHistory)
        historyFlow.value = currentHistory
    }

    /**
     * Deleting the key makes later reads from historyFromCache return an empty list.
     */
    override fun clearHistory() {
        objectPersister.removeObject("searchHistory")
        historyFlow.value = emptyList()
    }
}
