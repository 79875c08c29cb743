/*
 * Stores the user's section selections as JSON under the "savedSections" key in shared preferences
 * and exposes them reactively. A Single reads the stored list once per subscriber. The Observable
 * watches the preference string, drops blank values, parses each into an array, skips arrays equal
 * in content to the previous one and converts them to lists. When no key exists, it first emits an
 * empty array. updateSelections merges the stored list with the latest sections and writes the
 * result through saveSelections, which also pushes a signal to the updates subject.
 */
package uicomponents.homepage.repository

import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.Single
import java.lang.reflect.Type
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.Section
import uicomponents.model.SectionSelection
import io.reactivex.subjects.PublishSubject
import unnamed.SectionRepository

class MyNewsSelectorRepository(
  private val persister: SharedPrefObjectPersister
) : SectionRepository() {
  private val listType = object : TypeToken<List<SectionSelection>>() {}.type
  private val updates: PublishSubject<Boolean> = PublishSubject.create()

  /**
   * fromCallable defers the read until subscription, so each subscriber sees what is stored at
   * that moment.
   */
  private val initialSections: Single<List<SectionSelection>> = Single.fromCallable {
    loadSavedSections(this)
  }
  /**
   * startWith places emitInitialSelections ahead of the preference values, so the empty default
   * comes before any parsed array.
   */
  private val selections: Observable<List<SectionSelection>> =
    persister.rxPreferences.getString("savedSections")
      .asObservable()
      .filter(NonBlankFilter)
      .map(SavedSectionsParser(persister, object : TypeToken<Array<SectionSelection>>() {}.type))
      .distinctUntilChanged(::areSameSelections)
      .startWith(ObservableSource<Array<SectionSelection>> { observer -> emitInitialSelections(this, observer) })
      .map(::toSectionList)

  private fun readSavedSections(): List<SectionSelection> {
    // A missing key, or a stored value that does not cast to a List, gives an empty list.
    return if (persister.hasKey("savedSections")) {
      (persister.readObject("savedSections", listType) as? List<SectionSelection>)
        .orEmpty()
    } else {
      emptyList()
    }
  }

  companion object {
    private fun loadSavedSections(repository: MyNewsSelectorRepository): List<SectionSelection> =
      repository.readSavedSections()

    private fun areSameSelections(
      oldSectionSelections: Array<SectionSelection>,
      newSectionSelections: Array<SectionSelection>
    ): Boolean = oldSectionSelections.contentEquals(newSectionSelections)

    private fun emitInitialSelections(
      repository: MyNewsSelectorRepository,
      e: Observer<in Array<SectionSelection>>
    ) {
      // If the key exists, nothing is emitted here and the preference stream supplies the first
      // value.
      if (!repository.persister.hasKey("savedSections")) e.onNext(emptyArray())
      e.onComplete()
    }

    private fun toSectionList(
      it: Array<SectionSelection>
    ): List<SectionSelection> = it.toList()
  }

  override fun fetchInitialSections(): Single<List<SectionSelection>> = initialSections

  override fun observeSelections(): Observable<List<SectionSelection>> = selections

  override fun updateSelections(latestSections: List<Section>) {
    val userSections = readSavedSections()
    // This also guards the userSections[0] access below.
    if (userSections.isEmpty()) return
    val latestSectionNames = latestSections.map { it.name }
    val currentSectionNames = userSections.map { it.name }
    // Keeps saved selections whose names still appear in latestSections, in saved order. For
    // example, saved [A,B] and latest [B,C] give [B], then C is appended unselected, and A is put
    // back first: [A,B,C(false)].
    val rejectedUserSelections = userSections.filter { user -> latestSectionNames.contains(user.name) }
      .toMutableList()
    latestSections.filter { section -> !currentSectionNames.contains(section.name) }
      .forEach { section -> rejectedUserSelections.add(SectionSelection(section.name, false)) }

    // The first saved selection (the header row) is always put back at the head of the list, once
    rejectedUserSelections.remove(userSections[0])
    rejectedUserSelections.add(0, userSections[0])
    saveSelections(rejectedUserSelections)
  }

  override fun saveSelections(selections: List<SectionSelection>) {
    persister.saveObject("savedSections", selections, listType)
    // Signals on updates after every write.
    updates.onNext(true)
  }

  object NonBlankFilter : (String) -> Boolean {
    fun isNotBlank(it: String) = !it.isBlank()

    override fun invoke(p1: String): Boolean {
      return isNotBlank(p1)
    }
  }

  class SavedSectionsParser(private val persister: SharedPrefObjectPersister, private val type: Type) : (String) -> Array<SectionSelection> {
    fun parseSections(it: String): Array<SectionSelection> =
      persister.gson.fromJson(it, type)

    override fun invoke(p1: String): Array<SectionSelection> {
      return parseSections(p1)
    }

  }
}
