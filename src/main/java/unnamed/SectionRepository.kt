package unnamed

import io.reactivex.Observable
import io.reactivex.Single
import uicomponents.model.Section
import uicomponents.model.SectionSelection

/**
 * The user's My News choice: which sections, in which order, are selected.
 */
abstract class SectionRepository {
    /** The selections saved so far, read once. */
    abstract fun fetchInitialSections(): Single<List<SectionSelection>>

    /** The selections, again each time they are saved. */
    abstract fun observeSelections(): Observable<List<SectionSelection>>

    /** Reconciles the saved selections with the sections the config now lists. */
    abstract fun updateSelections(latestSections: List<Section>)

    abstract fun saveSelections(selections: List<SectionSelection>)
}
