/*
 * Reads and writes one widget's stories, events, sessions and ads config in a Room database.
 * loadStories builds the display list: it reorders the first 50 stories by checked and
 * personalisation flags, applies manual positions, then appends the rest. saveBundle and
 * saveEvents map a fetched EventBundle into entities and write them in one Room transaction.
 * Sessions are stamped with the user key and targeting taken from the settings.
 */
package unnamed

import androidx.room.withTransaction
import com.calbedex.android_sdk.CalbedexMeSdk
import com.calbedex.android_sdk.db.StorifymeDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class StoryRepository (
    private val storyId: Long?,
    private val settings: WidgetSettings? = null,
    private val database: StorifymeDatabase
) {

    private val store = RequestFetcher.getInstance()

    /**
     * True only for equal lengths with matching ids in the same order; two empty lists count as
     * equal.
     */
    private fun sameKeys(list1: List<Story>, list2: List<Story>): Boolean {
        if (list1.size != list2.size) return false
        return list1.indices.all { i -> list1[i].details.id == list2[i].details.id }
    }

    /**
     * Gives "" instead of querying the SDK when it is not initialised; region does the same.
     */
    private val appKey: String
        get(): String = if (CalbedexMeSdk.isInitialized()) CalbedexMeSdk.getInstance().getAccountId() else ""

    private val region: String
        get(): String = if (CalbedexMeSdk.isInitialized()) CalbedexMeSdk.getInstance().getStoryState() else ""

    private val language: String
        get(): String = settings?.language ?: ""

    /**
     * Concatenates prefix and suffix, e.g. "a" and "b" give "ab"; missing parts or settings
     * contribute "".
     */
    private val userKey: String
        get() = (settings?.keyPrefix ?: "") + (settings?.keySuffix ?: "")

    private val targeting get(): Targeting = settings?.targeting ?: Targeting.ALL

    private suspend fun loadStories(): WidgetWithStories? {
        // Requires a non-null storyId, because the !! throws otherwise.
        val config = database.widgetDao().getWidgetWithConfig(storyId!!, userKey, targeting.value, CalbedexMeSdk.getInstance().getAccountId())
        val stories = database.storyDao().getStories(storyId, userKey, targeting.value)
        val ads = database.customerDao().get()
        // All three queries run before this check, so a missing config still costs the story and
        // customer reads.
        config ?: return null
        val ppstories = config.config
        val isPersonalisation = ppstories.isPersonalisationEnabled
        // Only the first 50 stories are reordered; the rest keep database order and are appended
        // at the end.
        val takeOfNumberToShow = stories.take(50)
        val restOfStories = stories.drop(50)
        val (checked, unchecked) = takeOfNumberToShow.partition { it.isChecked }
        // Personalisation counts only when the config enables it; otherwise every story lands in
        // the second list of each split.
        val (checkedPersonal, checkPersonalIsEmpty) = checked.partition { (it.isPersonalized && isPersonalisation) }
        val (uncheckedPersonal, uncheckedRest) = unchecked.partition { (it.isPersonalized && isPersonalisation) }
        // Order is checked non-personalised, checked personalised, unchecked non-personalised,
        // unchecked personalised, e.g. [D unchecked personalised, B checked personalised, A
        // checked] becomes A, B, D.
        val result = (checkPersonalIsEmpty + checkedPersonal + uncheckedRest + uncheckedPersonal).toMutableList<Story?>()
        // Sort by manual "position" if any story has one set.
        try {
            val anyPositioned = result.any { story -> story?.details?.position != null }
            if (anyPositioned) {
                val size = result.size
                val slots = MutableList<Story?>(size) { null }
                val displaced = mutableListOf<Story?>()
                result.forEach { story ->
                    val pos = story?.details?.position ?: return@forEach
                    // Positions are converted with toInt and clamped, e.g. with 4 stories a
                    // position of 9 goes to slot 3 and -2 to slot 0.
                    val index = pos.toInt().coerceIn(0, size - 1)
                    // When two stories claim the same slot, the earlier one in the list wins; the
                    // later one fills a remaining empty slot after the unpositioned stories.
                    if (slots[index] == null) slots[index] = story else displaced.add(story)
                }
                // Empty slots are filled left to right by unpositioned stories, then displaced
                // ones. E.g. X and Y both at 1, with U and V unpositioned, gives U, X, V, Y.
                val unpositioned = result.filter { it?.details?.position == null } + displaced
                val iter = unpositioned.iterator()
                for (i in slots.indices) {
                    if (slots[i] == null && iter.hasNext()) slots[i] = iter.next()
                }
                // The empty slots always equal the unpositioned plus displaced stories, so every
                // slot is filled and filterNotNull drops nothing.
                result.clear()
                result.addAll(slots.filterNotNull())
            }
        } catch (e: Exception) {
            // Fall back to original ordering if anything goes wrong.
        }
        result.addAll(restOfStories)
        return WidgetWithStories(
            config,
            result.filterNotNull(),
            ads
        )
    }

    fun observeStories(id: Int, limit: Int): Flow<Any?> = flow {

    }

    fun observeAds(adsConfig: AdsConfig): Flow<Any?> = flow {

    }

    /**
     * Returns without writing when the bundle or its session is null.
     */
    private suspend fun saveBundle(eventBundle: EventBundle?) {

        val ret = eventBundle?.session ?: return


        val sessionRet = SessionMapper().map(ret)
        sessionRet.userKey = userKey
        sessionRet.targeting = targeting.value

        // Without widget data, a bare WidgetEntity holding only the session's widget id is stored.
        val widget = (ret.widget?.let { WidgetEntityMapper(ret).map(it) }) ?: WidgetEntity(ret.widgetId)
        val info = ret.adsConfig?.let { AdsConfigMapper(ret).map(it) }
        // Each event takes the account and session ids of the mapped session. A missing events
        // list becomes empty.
        val events = eventBundle.events?.map {
            EventMapper(
                accountId = sessionRet.accountId,
                sessionId = sessionRet.sessionId,
                targeting = targeting.value,
            ).map(it)
        } ?: listOf()

        val products = ret.widget?.let { ProductMapper(ret).map(it) }

        val customer = eventBundle.customer?.let { CustomerMapper().map(it) }
        // Every insert commits together or not at all.
        database.apply {
            withTransaction {
                widgetDao().insertSession(sessionRet)
                widgetDao().insertWidget(widget)
                events.forEach { storyDao().insert(it) }
                customer?.let { customerDao().insert(it) }
                info?.let { widgetDao().insertAdsConfig(it) }
                products?.let { widgetDao().insertProducts(it) }
            }
        }
    }

    /**
     * Returns true only when at least one event was written. A null bundle, session or events
     * list, or an empty list, gives false. The session is mapped only for its ids and is not
     * stored.
     */
    private suspend fun saveEvents(eventBundle: EventBundle?) : Boolean {


        eventBundle ?: return false

        val session = eventBundle.session ?: return false

        val sessionRet = SessionMapper().map(session)
        sessionRet.userKey = userKey
        sessionRet.targeting = targeting.value

        val events = eventBundle.events?.map {
            EventMapper(
                accountId = sessionRet.accountId,
                sessionId = sessionRet.sessionId,
                targeting.value,
            ).map(it)
        }

        events ?: return false
        if (events.isEmpty()) return false

        database.apply {
            withTransaction {
                events.forEach { storyDao().insert(it) }
            }
        }

        return true
    }

    suspend fun fetchAdsConfig(wid: Long) = database.widgetDao().getAdsConfig(wid)

    /**
     * A single insert outside any transaction; insertSession below works the same way.
     */
    suspend fun insertEvent(event: EventEntity) {
        database.storyDao().insert(event)
    }

    suspend fun insertSession(sess: SessionEntity) {
        database.storyDao().insert(sess)
    }
}
