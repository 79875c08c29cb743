/*
 * Keeps the editable list of news sections for a selector screen. Loading merges saved selections
 * with the sections from the app config into the shared `items` list. Toggling and dragging then
 * change that list in place, and nothing is stored until `saveSelection` writes the whole list and
 * sends analytics events. Each drag is also pushed to `moves` for observers.
 */
package com.calbevel.ink.metro.module.mynews.viewmodel

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Collections
import uicomponents.model.ItemTouchHelperDelegate
import uicomponents.model.SectionSelection
import uicomponents.model.SelectorItemModel
import uicomponents.model.SelectorItemMovedModel
import unnamed.Analytics
import unnamed.AnalyticsScreen
import unnamed.BehaviorSubjectRelay
import unnamed.ConfigRepository
import unnamed.MetroErrorUtil
import unnamed.SelectorAdapter
import unnamed.SelectorRepository

class MyNewsSelectorViewModel(
    private val configRepository: ConfigRepository,
    private val selectorRepository: SelectorRepository,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(analytics = analytics, metroErrorUtil = metroErrorUtil),
    SelectorAdapter.ItemClickListener,
    ItemTouchHelperDelegate {

    companion object

    private val moveSubject = BehaviorSubjectRelay.create<SelectorItemMovedModel>()
    /**
     * Callers can only observe moves; `onItemMove` is the only code that pushes to the subject.
     */
    val moves: Observable<SelectorItemMovedModel> = moveSubject.hide()

    val items: ArrayList<SelectorItemModel> = arrayListOf()

    /**
     * With no saved selections, the result is the config sections, all unselected, with a header
     * row. Otherwise it is the merged list without a header.
     */
    fun loadSelections(): Single<ArrayList<SelectorItemModel>> = selectorRepository.getSelections().flatMap { selections ->
        if (selections.isEmpty()) {
            fetchConfigSections()
        } else {
            fetchConfigSections().flatMap {
                // Keep the saved order for sections still in the config, then append sections not saved yet
                val names = it.map { item -> item.name }
                val selectionsMods = selections.map { item -> SelectorItemModel(item.name, item.selected) }
                val selectionsNames = selections.map { item -> item.name }
                val newItems = it.filter { item -> !selectionsNames.contains(item.name) }
                // Saved names missing from the config are dropped, including a saved "Header" row.
                // For example, saved [B, Header, A] and config [A, B, C] give [B, A] + [C] = [B,
                // A, C].
                val updatedItems = selectionsMods.filter { item -> names.contains(item.name) }
                replaceItems(addHeader = false,
                    newItems = updatedItems + newItems)
                Single.just(items)
            }
        }
    }

    private fun fetchConfigSections(): Single<ArrayList<SelectorItemModel>> =
        configRepository.getAppConfig().flatMap {
            val sections = it.data?.mobileAppConfig?.config?.frontPage?.chapters?.myNews?.sections
            val mSections = sections?.map { item -> SelectorItemModel(item.name, false) }
            replaceItems(addHeader = true, newItems = mSections as List<SelectorItemModel>)
            Single.just(items)
        }

    private fun replaceItems(addHeader: Boolean, newItems: List<SelectorItemModel>) {
        items.clear()
        items.addAll(newItems)
        // The header is inserted after the rest are added, so it always ends up at index 0.
        if (addHeader) items.add(0, SelectorItemModel("Header", false))
    }

    override fun toggleSelected(position: Int) {
        val item = items[position]
        // The item is changed in place, so the change is kept only in memory until `saveSelection`
        // runs.
        item.selected = !item.selected
    }

    fun saveSelection() {
        val selections = items.map { item -> SectionSelection(item.name, item.selected) }
        selectorRepository.saveSelections(selections)
        // The first item is the header row
        items.subList(1, items.size).forEach {
            trackCategory("save new categories", it.name)
        }
    }

    private fun trackCategory(label: String, name: String?, value: Long = 0) {
        analytics.trackEvent("my news category management", label, name, value)
    }

    fun openSettings() {
        analytics.trackScreen("my news manager", AnalyticsScreen.create())
        trackCategory("my news settings open", "")
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Swap exchanges only the two positions, so for 0 and 2, [A, B, C] becomes [C, B, A].
        Collections.swap(items, fromPosition, toPosition)
        moveSubject.onNext(SelectorItemMovedModel(fromPosition, toPosition))
        return true
    }

}
