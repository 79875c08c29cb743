/*
 * Drives a reorderable, toggleable list of news sections kept in the shared mutable items list.
 * loadSelections fetches saved selections first, then config sections; with nothing saved it shows
 * config sections under a header row, otherwise it merges the saved list with the config list.
 * Drag and click callbacks change items in place and report moves through itemMovedSubject.
 * saveSelections persists every row and sends one analytics event per row after the first.
 */
package unnamed

import com.calbevel.ink.metro.module.mynews.ui.MyNewsSelectorItemViewHolder
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.Collections
import javax.inject.Inject
import uicomponents.common.base.AbstractAnalytics
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.model.ItemTouchHelperDelegate
import uicomponents.model.Payload
import uicomponents.model.SectionSelection
import uicomponents.model.SelectorItemModel
import uicomponents.model.SelectorItemMovedModel

@HiltViewModel
class MyNewsSelectorViewModel @Inject constructor(
    private val configRepository: BaseConfigRepository,
    private val selectorRepository: SectionRepository,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(analytics, metroErrorUtil),
    MyNewsSelectorItemViewHolder.SelectorItemViewDelegate,
    ItemTouchHelperDelegate {

    private val itemMovedSubject: PublishSubject<SelectorItemMovedModel> = PublishSubject.create()

    /**
     * Exposed through hide so observers only receive moves and cannot push their own.
     */
    val itemsObservable: Observable<SelectorItemMovedModel> = itemMovedSubject.hide()

    /**
     * Shared list that replaceItems refills and both loaders return; onItemMove and
     * onPositionClicked index straight into it, so the positions they receive must match this
     * list.
     */
    val items: ArrayList<SelectorItemModel> = ArrayList()

    private fun loadWithSavedList(savedList: List<SectionSelection>): Single<List<SelectorItemModel>> {

        // An empty saved list means nothing was persisted, so config sections are shown as loaded,
        // with the header row first.
        return if (savedList.isEmpty()) {
            loadConfigSelectors()
        } else {
            loadConfigSelectors().flatMap {
                mergeSelections(savedList, it)
            }
        }
    }

    /**
     * Here updatedList is the items list itself, already holding the header row at index 0.
     * Example: saved [Header, A selected, B], config rows [Header, B, C] gives [Header, B, C],
     * with Header and B taking their saved flags and A dropped.
     */
    private fun mergeSelections(
        list: List<SectionSelection>,
        updatedList: List<SelectorItemModel>
    ): Single<List<SelectorItemModel>> {
        val updatedNames = updatedList.map {
            it.name
        }

        // Rebuilt from saved pairs so saved selected flags take priority over config defaults.
        val savedState = list.map {
            SelectorItemModel(it.name, it.selected)
        }

        val savedNames = list.map {
            it.name
        }

        // Config rows whose names were never saved, including the header row if it was not saved,
        // keep their config order and unselected flag.
        val newlyExistingSelections = updatedList.filter {
            !savedNames.contains(it.name)
        }

        // Keeps only saved entries whose names still appear in config, in saved order; saved names
        // missing from config drop out.
        val deletedSelections = savedState.filter {
            updatedNames.contains(it.name)
        }

        // Both filtered lists are new copies, so clearing items here does not empty them even
        // though updatedList is items.
        replaceItems(false, (deletedSelections + newlyExistingSelections))
        return Single.just(items)
    }


    private fun loadConfigSelectors(): Single<List<SelectorItemModel>> {
        return configRepository.fetchRules().flatMap {
            mapConfigToSelectors(it)
        }
    }

    /**
     * Every section from the config starts unselected, and replaceItems puts a header row in
     * front.
     */
    private fun mapConfigToSelectors(appConfig: GraphContainer<Payload>): Single<List<SelectorItemModel>> {
        val myNewsSections =
            appConfig.data
                ?.mobileAppConfig?.config?.frontPage?.chapters?.myNews?.sections


        val selectorItemModels = myNewsSections?.map {
            SelectorItemModel(it.name, false)
        }

        replaceItems(true, selectorItemModels as List<SelectorItemModel>)
        return Single.just(items)
    }

    private fun trackAction(action: String, label: String, value: Long) {
        analytics.sendEvent("my news category management", action, label, value)
    }


    /**
     * Changes items in place instead of swapping the reference, so anyone holding items sees the
     * new contents.
     */
    private fun replaceItems(newHeader: Boolean, newList: List<SelectorItemModel>) {
        items.clear()
        items.addAll(newList)
        if (newHeader) {
            items.add(0, SelectorItemModel("Header", false))
        }
    }

    fun loadSelections(): Single<List<SelectorItemModel>> {
        return selectorRepository.fetchInitialSections().flatMap {
            loadWithSavedList(it)
        }
    }

    /**
     * Swaps the two rows in items, then emits the move so observers can update; the move is always
     * reported as handled.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        Collections.swap(items, fromPosition, toPosition)
        itemMovedSubject.onNext(SelectorItemMovedModel(fromPosition, toPosition))
        return true
    }

    override fun onPositionClicked(position: Int) {
        // Flips the selected flag of that row in place.
        items[position].selected = (!items[position].selected)
    }

    fun saveSelections() {

        // Shadows the field and converts every row, the header included, into name and flag pairs
        // for saving.
        val items = items.map {
            SectionSelection(it.name, it.selected)
        }

        selectorRepository.saveSelections(items)
        // The first entry is the header row
        this.items.drop(1).forEach {
            trackAction("save new categories", it.name, 0L)
        }

    }

    /**
     * Sends the page view first, then an action event with an empty label.
     */
    fun openSettings() {
        analytics.sendView(
            "my news manager",
            HashMap(AbstractAnalytics.createPageTypeMap())
        )
        trackAction("my news settings open", "", 0L)
    }
}
