/*
 * Defines how recent search queries are added, removed, cleared and observed as a Flow; by
 * default, adding keeps at most five entries.
 */
package com.calbevel.ink.metro.module.search.viewmodel

import kotlinx.coroutines.flow.Flow

interface SearchHistoryProvider {
    fun addToHistory(query: String, limit: Int = 5)
    fun removeFromHistory(query: String)
    fun clearHistory()
    fun getHistory(): Flow<List<String>>
}
