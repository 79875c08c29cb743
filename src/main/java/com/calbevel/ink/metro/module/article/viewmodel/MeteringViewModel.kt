/*
 * Turns the article page's scroll offset into meter-bar states and decides whether the reader may
 * read and whether the bar shows. Each offset passed to setOffset goes into a BehaviorSubject.
 * That subject is combined with paywall rule updates and the read-article count to build a
 * MeteringState for each change, up to and including the DONE phase. The phase comes from fixed
 * offset ranges in the companion object. Visibility also depends on an end-transition flag:
 * onDoneStarted sets it and onAnimationFinished clears it, so the bar stays shown while it leaves.
 * The Rx streams are also exposed as Flows through asFlow.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import com.calbevel.ink.metro.base.viewmodel.BaseAccountViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import io.reactivex.functions.Function3
import io.reactivex.functions.Predicate
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.repository.BasePaywallRuleRepository
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.model.paywall.MeterRules
import unnamed.PaywallRuleInteractor
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.rx2.asFlow

/**
 * The article page's view model (ArticleFragment's pageViewModel, shared with the meter bar that
 * MeteringFragment shows on the page): whether the reader may open the article, how far down the
 * page the reader scrolled, and the meter bar's states as the scroll moves it on.
 */
@HiltViewModel
class MeteringViewModel @Inject constructor(
        paywallRuleRepository: BasePaywallRuleRepository,
        private val paywallRuleInteractor: PaywallRuleInteractor,
        sessionManager: BaseSessionManager,
        entitlementInteractor: BaseEntitlementInteractor,
        analytics: Analytics,
        metroErrorUtil: MetroErrorUtil
) : BaseAccountViewModel(sessionManager, entitlementInteractor, analytics, metroErrorUtil) {

    enum class MeterPhase {
        STARTING, DISPLAYING_CURRENT_COUNT, DECREMENTING_COUNT, FINISHING, DONE
    }

    /**
     * The stage field holds the phase and progress holds the fraction through that phase. Title
     * and subtitle are the prompt's text before the first "#" and after the last "#", and count is
     * how many articles remain. Interpolation holds the overall scroll progress from
     * scrollProgress.
     */
    data class MeteringState(
            val stage: MeterPhase,
            val progress: Float,
            val title: String,
            val count: Int,
            val subtitle: String,
            val buttonText: String,
            val interpolation: Float
    )

    private var lastOffset: Int = 0

    /**
     * Starts at 0, which is in the STARTING phase, so combineLatest and firstTransition have an
     * offset before the page reports any scroll.
     */
    private val offsetSubject = BehaviorSubject.createDefault(0)
    /**
     * Defaults to false so observeShouldShowMeter can emit before onDoneStarted or
     * onAnimationFinished is ever called.
     */
    private val endTransitionSubject = BehaviorSubject.createDefault(false)
    private val meterCombiner = Function3 { containerOffset: Int, meterRules: MeterRules, readArticleCount: Int ->
        buildMeteringState(containerOffset, meterRules, readArticleCount)
    }
    /**
     * getStateSubject hands out this subject itself, while stateEvents is a hide() view whose
     * holders cannot call onNext.
     */
    private val stateSubject: PublishSubject<Any> = PublishSubject.create()
    private val stateEvents = stateSubject.hide()
    /**
     * Pairs each phase with the one before it through buffer(2, 1), then fires Unit once, the
     * first time the phase enters DONE. For example, offsets 90 then 105 give FINISHING then DONE.
     * A jump from 0 straight to 150 also fires, because only the earlier phase has to differ from
     * DONE.
     */
    private val firstTransition =
            offsetSubject.hide()
                    .map { resolveTransition(it) }
                    .buffer(2, 1)
                    .filter { it[0] != MeterPhase.DONE && it[1] == MeterPhase.DONE }
                    .map { Unit }
                    .take(1)

    /**
     * Emits only after all three sources have emitted. Equal states are dropped because
     * MeteringState is a data class. takeUntil passes the DONE state on and then completes, so
     * later offsets are ignored. Because the BehaviorSubject replays its latest offset, a new
     * subscriber whose offset is already past 100 gets DONE at once.
     */
    private val meterStates =
            Observable.combineLatest(offsetSubject.hide(),
                    paywallRuleRepository.observeRuleUpdates(),
                    paywallRuleInteractor.observeReadArticleCount(),
                    meterCombiner)
                    .distinctUntilChanged()
                    .takeUntil(Predicate { it.stage == MeterPhase.DONE })

    /**
     * Only onScrolledToBottom writes this, and it only sets it to true.
     */
    private val _scrolledToBottom = MutableStateFlow(false)
    val scrolledToBottom: StateFlow<Boolean> = _scrolledToBottom.asStateFlow()

    /** The meter bar's states, from the page's first scroll until the bar is done. */
    val stateFlow: Flow<MeteringState> = meterStates.asFlow()

    /** Whether the reader is logged in; the bar offers logging in only to a reader who is not. */
    val accountEnabledFlow: Flow<Boolean> = loggedOut.map { !it }.asFlow()


    /**
     * Emits true when the paywall allows this article or the entitlement stream reports a
     * subscriber. It emits nothing until both streams have emitted.
     */
    fun observeCanRead(articleId: String): Observable<Boolean> {
        return Observable.combineLatest(paywallRuleInteractor.observeArticleAccess(articleId),
                entitlementInteractor.observeFeatures(),
                ::isAllowedToReadOrSubscribed)
    }

    fun observeRuleForArticle(articleId: String) = paywallRuleInteractor.observeArticleRule(articleId)

    fun setOffset(offset: Int) {
        lastOffset = offset
        offsetSubject.onNext(offset)
    }

    /**
     * Example: with no meter rule match and no subscription, onDoneStarted flips the end flag to
     * true and the bar becomes visible. distinctUntilChanged drops repeats. The 100 ms debounce
     * then collapses quick flips, such as true then false, into the last value.
     */
    fun observeShouldShowMeter(articleId: String) =
            Observable.combineLatest(paywallRuleInteractor.observeShouldShowMeter(articleId),
                    entitlementInteractor.observeFeatures(),
                    endTransitionSubject.hide(),
                    Function3(MeteringViewModel::isMeterVisible))
                    .distinctUntilChanged()
                    .debounce(100, TimeUnit.MILLISECONDS)

    fun clearEndTransition() =
            endTransitionSubject.onNext(false)

    fun startEndTransition() =
            endTransitionSubject.onNext(true)

    /**
     * Returns the same chain that backs stateFlow, so it also completes after DONE.
     */
    fun getMeterStates() = meterStates

    fun hasAccess(articleId: String): Flow<Boolean> = observeCanRead(articleId).asFlow()

    fun isSubscriberOnly(articleId: String): Flow<Boolean> = observeRuleForArticle(articleId).asFlow()

    /** The page's scroll depth (dp) moves the meter on through its phases. */
    fun onScrollDepthChanged(depth: Int) = setOffset(depth)

    fun onScrolledToBottom() {
        _scrolledToBottom.value = true
    }

    /** The meter's phase on this page, from how far the reader scrolled. */
    fun transitionStates(): Flow<Any?> =
            offsetSubject.hide().map { resolveTransition(it) }.distinctUntilChanged().asFlow()

    fun shouldShowMeter(articleId: String): Flow<Boolean> = observeShouldShowMeter(articleId).asFlow()

    /**
     * Sends the fixed analytics event in trackSubscribeClick.
     */
    fun onPaywallClicked() = trackSubscribeClick()

    /** The bar keeps showing while it leaves, after this article has been counted as read. */
    fun onDoneStarted() = startEndTransition()

    fun onAnimationFinished() = clearEndTransition()

    fun getStateEvents() = stateEvents

    fun getStateSubject() = stateSubject

    fun getFirstTransition() = firstTransition

    /**
     * The offset minus 30 (startingEnd), floored at 0, is divided by 100 (totalScrollRange).
     * Offset 80 gives 0.5, offset 20 gives 0, and offset 200 gives 1.7, which is clamped to 1.
     * Progress only reaches 1 at offset 130, while the DONE phase starts at 101.
     */
    private fun scrollProgress(containerOffset: Int): Float {
        val progress = max((containerOffset - startingEnd), 0).toFloat() / totalScrollRange
        return when (progress) {
            in Float.MIN_VALUE..0f -> 0f
            in 1f..Float.MAX_VALUE -> 1f
            else -> progress
        }
    }

    // From DECREMENTING_COUNT on, the current article is counted as read.
    private fun countAfterTransition(transition: MeterPhase, readArticleCount: Int) =
            when (transition) {
                MeterPhase.STARTING, MeterPhase.DISPLAYING_CURRENT_COUNT -> readArticleCount
                MeterPhase.DECREMENTING_COUNT, MeterPhase.FINISHING, MeterPhase.DONE -> readArticleCount + 1
            }

    /**
     * The offset's fraction through its phase's range. For example, offset 60 in
     * DECREMENTING_COUNT (51..70) gives 9/19, about 0.47. DONE is fixed at 1 because its range
     * runs to Int.MAX_VALUE.
     */
    private fun transitionProgress(transition: MeterPhase, containerOffset: Int): Float {
        if (transition == MeterPhase.DONE) return 1f

        return transitionRanges[transition]?.let { range ->
            return (containerOffset - range.first).toFloat() / (range.last - range.first).toFloat()
        } ?: 1f
    }

    private fun buildMeteringState(containerOffset: Int,
                                   meterRules: MeterRules,
                                   readArticleCount: Int): MeteringState {
        val transition = resolveTransition(containerOffset)
        val countAfterTransition = countAfterTransition(transition, readArticleCount)
        // The rule is picked for the count after this article is counted, so the prompt changes
        // once the phase reaches DECREMENTING_COUNT.
        val properRule = meterRules.getProperRule(countAfterTransition)
        // Example: "You have # left" gives the title "You have " and the subtitle " left". With no
        // "#", both are the whole message. With no rule or no message, both are empty.
        val messages = properRule?.promptMessage?.split("#") ?: listOf("")

        val transitionProgress = transitionProgress(transition, containerOffset)
        val prefix = messages.first()
        // Example: with a limit of 5, 3 articles read and the phase at DECREMENTING_COUNT, the
        // count is 5 minus 4, which is 1. It never goes below 0.
        val articleCount = max(meterRules.limitCount - countAfterTransition, 0)
        val suffix = messages.last()
        val buttonText = properRule?.promptButtonText ?: ""
        val progress = this.scrollProgress(containerOffset)

        return MeteringState(
                transition,
                transitionProgress,
                prefix,
                articleCount,
                suffix,
                buttonText,
                progress)
    }

    fun trackSubscribeClick() {
        analytics.sendEvent(
                "subscribe button",
                "meter cta click",
                "app meter")
    }

    companion object {

        /**
         * Picks the phase whose inclusive range holds the offset, so 45 gives
         * DISPLAYING_CURRENT_COUNT. Offsets must not be negative: a negative value matches no
         * range, and first() throws NoSuchElementException.
         */
        fun resolveTransition(containerOffset: Int) =
                transitionRanges
                        .filter { (_, range) ->
                            containerOffset <= range.last && containerOffset >= range.first
                        }
                        .keys
                        .first()

        /**
         * The ranges are contiguous and do not overlap from 0 to Int.MAX_VALUE, so every
         * non-negative offset has exactly one phase.
         */
        private val transitionRanges = mapOf(
                MeterPhase.STARTING to 0..30,
                MeterPhase.DISPLAYING_CURRENT_COUNT to 31..50,
                MeterPhase.DECREMENTING_COUNT to 51..70,
                MeterPhase.FINISHING to 71..100,
                MeterPhase.DONE to 101..Int.MAX_VALUE
        )

        private val startingEnd = transitionRanges[MeterPhase.STARTING]!!.last

        private val totalScrollRange = transitionRanges[MeterPhase.FINISHING]!!.last -
                                       transitionRanges[MeterPhase.STARTING]!!.first

        private fun isAllowedToReadOrSubscribed(isAllowedToRead: Boolean, isUserSubscribed: Boolean) =
                isAllowedToRead || isUserSubscribed

        /**
         * A subscriber never sees the bar. For anyone else, the running end transition keeps it
         * visible even after the paywall stops asking for it.
         */
        private fun isMeterVisible(shouldShowMeter: Boolean,
                                   isUserSubscribed: Boolean,
                                   isEndTransitionRunning: Boolean) =
                (shouldShowMeter || isEndTransitionRunning) && !isUserSubscribed
    }
}
