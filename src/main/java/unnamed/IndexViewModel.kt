/*
 * Loads today's crosswords and sudokus and the puzzles played over the last thirty days from the
 * repository, and publishes each as an IndexState on its own BehaviorSubject. Each public load
 * subscribes on the io scheduler and zips a crossword query with a sudoku query. The combiner
 * fills one of two reused lists: a sectioned list for today, or a date-sorted list for recent
 * play. Failures in either query, or in a combiner, go to an error handler that logs through the
 * service and emits IndexState.Error. Set today before loading, because every query and label is
 * computed from it when the load runs.
 */
package unnamed

import com.calbevel.ink.metro.puzzles.common.PuzzlesService
import com.calbevel.ink.metro.puzzles.common.repository.Repository
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordMetadata
import com.calbevel.ink.metro.puzzles.crosswords.model.SudokuMetadata
import com.calbevel.ink.metro.puzzles.index.ui.ListItem
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class IndexViewModel(
    private val repository: Repository,
    private val service: PuzzlesService,
    private var today: Date
) : BaseViewModel() {

    companion object {
        private const val RECENTLY_PLAYED_DAYS = 30
    }

    /**
     * A BehaviorSubject replays the latest state to late subscribers; it is exposed through hide()
     * so observers cannot push states themselves.
     */
    private val todaysSubject: BehaviorSubject<IndexState> = BehaviorSubject.create<IndexState>()
    val todaysObservable: Observable<IndexState> = todaysSubject.hide()

    private val recentlySubject: BehaviorSubject<IndexState> = BehaviorSubject.create<IndexState>()
    val recentlyObservable: Observable<IndexState> = recentlySubject.hide()

    private val locale:Locale = Locale.getDefault()

    private val displayFormat: SimpleDateFormat =
        SimpleDateFormat("EEEE, MMM dd, yyyy", locale)

    private val isoFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", locale)

    /**
     * This list and recentlyPlayedList are cleared and refilled on each combine, and the same
     * instance is handed out, so earlier results change in place.
     */
    private val itemList= ArrayList<ListItem>()
    val items: List<ListItem>
        get() = itemList


    private val recentlyPlayedList = ArrayList<ListItem>()
    val recentlyPlayedItems: MutableList<ListItem>
        get() = recentlyPlayedList

    /**
     * Read only while combining, so a change takes effect on the next load, not on the lists
     * already published.
     */
    var showSudoku = false

    //  difficulty ranks used to order sudokus
    private val difficultyRanks =
        mapOf(
            "GENTLE" to 0,
            "EASY" to 1,
            "INTERMEDIATE" to 2,
            "EXPERT" to 3
        )

    private val todaysCombiner =
        BiFunction<List<ListItem>, List<ListItem>, List<ListItem>>
        { t1, t2 -> buildRecentlyPlayedList(t1, t2) }

    private val recentlyCombiner =
        BiFunction<List<ListItem>, List<ListItem>, List<ListItem>>
        { t1, t2 -> combineRecentlyPlayed(t1, t2) }

    private fun combineRecentlyPlayed(
        crosswords: List<ListItem>,
        sudoku: List<ListItem>
    ): List<ListItem> {

        // With showSudoku off, recently played sudokus are fetched but dropped here.
        val recentlyPlayed = if (showSudoku) (crosswords + sudoku) else crosswords

        recentlyPlayedList.clear()

        // Sorts by newest day first, then by view type, then by sudoku difficulty; for example two
        // sudokus on the same day rank GENTLE (0) before EXPERT (3).
        recentlyPlayedList.addAll(
            recentlyPlayed.sortedWith(
                compareBy(
                    { sortKey(it) },
                    { sortSection(it) },
                    { difficultyRank(it) }
                )
            )
        )

        return recentlyPlayedList

    }

    /**
     * Negating start-of-day milliseconds makes later days sort first: days at 2000 and 1000 ms
     * become -2000 and -1000, so the 2000 day leads. Items on the same calendar day tie and fall
     * through to the next key.
     */
    private fun sortKey(item: ListItem) : Comparable<*> = when (item) {
        is ListItem.CrosswordItem -> DateFormatter.startOfDay(item.date).time * -1
        is ListItem.SudokuItem -> DateFormatter.startOfDay(item.date).time * -1
        else -> 0
    }

    private fun sortSection(item: ListItem) : Comparable<*> {
        return item.viewType
    }

    /**
     * An unknown level is absent from difficultyRanks and yields null, which compareBy orders
     * before any rank; non-sudoku items get -1.
     */
    private fun difficultyRank(item: ListItem) : Comparable<*>? {
        return when (item) {
            is ListItem.SudokuItem -> difficultyRanks[item.level]
            else -> -1
        }
    }

    private fun buildRecentlyPlayedList(
        crosswords : List<ListItem>,
        sudokus: List<ListItem>
    ) : List<ListItem> {

        itemList.clear()

        // Thrown inside the zip combiner, this becomes an onError and reaches
        // todaysCrosswordError, so the view sees an Error state instead of an empty list.
        if (crosswords.isEmpty() && sudokus.isEmpty()) throw NoSuchElementException()

        // The crosswords header is always added; an empty section gets an ErrorItem instead. For
        // example, no crosswords with two sudokus and showSudoku on gives: header, error, header,
        // sudoku, sudoku.
        itemList.add(ListItem.HeaderItem("Crosswords"))

        if (crosswords.isNotEmpty()) {
            itemList.addAll(crosswords)
        } else {
            itemList.add(ListItem.ErrorItem("crosswords"))
        }

        if (showSudoku) {
            itemList.add(ListItem.HeaderItem("Sudoku"))

            if (sudokus.isNotEmpty()) {
                itemList.addAll(sudokus)
            } else {
                itemList.add(ListItem.ErrorItem("sudoku puzzles"))
            }
        }

        return itemList
    }

    private fun todaysCrosswordError(exception: Throwable) {
        service.logWarning(exception)
        todaysSubject.onNext(IndexState.Error(exception))
    }

    private fun recentlyPlayedError(exception: Throwable) {
        service.logError(exception)
        recentlySubject.onNext(IndexState.Error(exception))
    }

    private fun updateTodaysPuzzles(list: List<ListItem>) {
        todaysSubject.onNext(IndexState.Success(list))
    }

    private fun updateRecentlyPlayed(list: List<ListItem>) {
        recentlySubject.onNext(IndexState.Success(list))
    }

    fun setToday(newDate: String) {
        // Parses a yyyy-MM-dd string to local midnight; malformed input throws a ParseException
        // and leaves today unchanged.
        today = isoFormat.parse(newDate)
    }

    private fun crosswordItemModelsFrom(crosswords: List<CrosswordMetadata>) : List<ListItem> {
        return crosswords.map {
            ListItem.CrosswordItem(
                it.id,
                it.type,
                it.date,
                it.author,
                it.playStatus,
                it.duration
            )
        }
    }

    private fun sudokuItemModelsFrom(sudoku: List<SudokuMetadata>) : List<ListItem> {
        return sudoku.map {
            ListItem.SudokuItem(
                it.id,
                it.level,
                it.date,
                it.playStatus,
                it.duration
            )
        }
    }

    /**
     * Shifts back by calendar days while keeping today's time of day, so with 30 the recent window
     * runs from thirty days before today to yesterday.
     */
    private fun daysBefore(days: Int): Date {
        val cal = Calendar.getInstance().clone() as Calendar
        cal.time = today
        cal.add(Calendar.DAY_OF_MONTH, -days)
        return cal.time
    }

    /**
     * Fetch saved puzzles played in the specified date period
     */
    private fun fetchRecentlyPlayed(start: Date, end: Date) : Single<List<ListItem>> {

        val crosswords =
            repository.getRecentlyPlayedCrosswords(start, end)
                .map { crosswords -> crosswordItemModelsFrom(crosswords) }

        val sudokus =
            repository.getRecentlyPlayedSudokus(start, end)
                .map { sudokus -> sudokuItemModelsFrom(sudokus) }

        return Single.zip(crosswords, sudokus, recentlyCombiner)
    }

    private fun getYesterday() : Date = daysBefore(1)

   /**
     * Fetch today's puzzles from the repository
     */
    private fun fetchTodaysPuzzles(delay: Int) : Single<List<ListItem>> {

        val crosswords =
            repository.getCrosswordMetadataByDate(DateFormatter.startOfDay(today))
                .map { crosswords -> crosswordItemModelsFrom(crosswords) }

        with(repository) {

            val sudokus =
                getSudokuMetadataByDate(DateFormatter.startOfDay(today))
                    .map { sudokus -> sudokuItemModelsFrom(sudokus) }

            // The delay applies to the zipped result, so both queries finish before the wait
            // starts.
            val recent =
                Single.zip(crosswords, sudokus, todaysCombiner)
                    .delay(delay.toLong(), TimeUnit.MILLISECONDS)

            // Loading is emitted only for a delayed fetch; an immediate fetch goes straight to a
            // Success or Error state.
            return when {
                delay > 0 -> recent.doOnSubscribe {
                    todaysSubject.onNext(IndexState.Loading)
                }
                else -> recent
            }
        }
    }

    /**
     * Refresh today's puzzles in the repository, then load them
     */
    fun refreshTodaysPuzzles(delay: Int = 0) {
        // Today's puzzles load only after the refresh completes; a failed refresh does not load
        // and publishes an error instead.
        disposables.add(
            repository.refreshPuzzles(DateFormatter.startOfDay(today))
                .subscribeOn(Schedulers.io())
                .doOnComplete {
                    // This starts a second, separately tracked subscription; the refresh stream
                    // itself completes without emitting items.
                    loadTodaysPuzzles(delay)
                }
                .subscribe(this::doNothing, this::todaysCrosswordError)
        )
    }

    fun getTodayLabel() : String {
        return formatDisplayDate(today)
    }

    /**
     * Every period is removed, so month abbreviations that carry a trailing dot in some locales
     * lose it.
     */
    fun formatDisplayDate(day: Date) : String {
        val formattedDate = displayFormat.format(day)
        return formattedDate.replace(".", "")
    }

    fun logDeleteRecentlyPlayed(item: ListItem) {

        if (item is ListItem.CrosswordItem) {
            val displayDate = DateFormatter.format(item.date)
            // A blank name gives a label of the form "<date> by <compiler>"; Kotlin's lowercase()
            // uses the root locale, so the logged label does not vary with device language.
            val name = if (item.name.isNotBlank())
                "${item.name} — ${displayDate} by ${item.compiler}"
            else "$displayDate by ${item.compiler}"

            service.trackEvent("crossword", "recently played delete", name.lowercase())

        } else if (item is ListItem.SudokuItem) {
            val displayDate = DateFormatter.format(item.date)
            service.trackEvent("sudoku", "recently played delete", "${item.level} - $displayDate".lowercase())
        }
    }

    /**
     * Unlike refreshTodaysPuzzles, this reads the repository without refreshing it first.
     */
    fun loadTodaysPuzzles(delay: Int) {
        disposables.add(
            fetchTodaysPuzzles(delay)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {puzzles -> updateTodaysPuzzles(puzzles)},
                    {e -> todaysCrosswordError(e)})
        )
    }

    fun loadRecentlyPlayed() {
        disposables.add(
            fetchRecentlyPlayed(daysBefore(RECENTLY_PLAYED_DAYS), getYesterday())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    recentlySubject.onNext(IndexState.Loading)
                }
                .subscribe(
                    {puzzles -> updateRecentlyPlayed(puzzles)},
                    {e -> recentlyPlayedError(e)})
        )
    }

    /**
     * Delete the saved game for the specified item
     */
    private fun deleteSavedGame(item: ListItem) {
        // Items other than crossword or sudoku entries, such as headers, fall through and delete
        // nothing.
        when(item) {
            is ListItem.CrosswordItem -> repository.deleteSavedCrosswordGame(item.id)
            is ListItem.SudokuItem -> repository.deleteSavedSudokuGame(item.id)
            else -> {}
        }
    }

    private fun logDeleteError(ex: Throwable) {
        service.logError(ex)
    }

    /**
     * Runs on the io scheduler; a failure is only logged and emits no state, so the lists keep any
     * removed item until the next load.
     */
    fun deleteItem(item: ListItem) {
        disposables.add(
            Completable.fromAction { deleteSavedGame(item) }
                .subscribeOn(Schedulers.io())
                .subscribe(this::doNothing, this::logDeleteError))
    }

    /**
     * Serves as the completion callback for the refresh and delete subscriptions, which have no
     * result to deliver.
     */
    private fun doNothing() {
    }
}
