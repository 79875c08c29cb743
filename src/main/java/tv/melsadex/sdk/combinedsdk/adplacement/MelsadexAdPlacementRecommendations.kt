/*
 * Loads content recommendations for one configured widget and reports the outcome to an optional
 * delegate, either as a suspending call or through an observable. Both load paths build the same
 * request from the config's article URL, widget id and widget index. They pass it to
 * RecommendationsClient with a listener adapter and send a LOADED event first, then READY or
 * FAILED once the client answers. The suspending path resumes its coroutine at most once, guarded
 * by a local flag; the observable path posts each non-null response to one observable held by the
 * instance. Static helpers forward viewability, URL, AdChoices and test-RTB calls straight to
 * RecommendationsClient.
 */
package tv.melsadex.sdk.combinedsdk.adplacement

import android.view.ViewGroup
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse
import com.outbrain.OBSDK.Viewability.OBFrameLayout
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.config.MelsadexAdPlacementRecommendationsConfig
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacementObservable
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacementSuspendable
import tv.melsadex.sdk.internal.RecommendationsClient
import tv.melsadex.sdk.internal.RecommendationsListener
import tv.melsadex.sdk.internal.RecommendationsRequest

class MelsadexAdPlacementRecommendations(
    val config: MelsadexAdPlacementRecommendationsConfig,
    val delegate: MelsadexAdPlacementEventsDelegate?,
) : MelsadexAdPlacementSuspendable<MelsadexAdPlacementRecommendationsConfig, MelsadexAdPlacementObservable<OBRecommendationsResponse>, OBRecommendationsResponse?> {
    companion object {
        /**
         * One exception instance is shared by every null response in both load paths, so its
         * message and stack trace are the same each time.
         */
        private val RESPONSE_IS_NULL_EXCEPTION = IllegalStateException("Recommendations response is null")

        /**
         * Configures viewability tracking for a single recommendation shown in the given view group
         *
         * @param viewGroup
         * @param rec
         */
        @JvmStatic
        fun configureViewabilityPerListingFor(
            viewGroup: ViewGroup,
            rec: OBRecommendation,
        ) {
            RecommendationsClient.configureViewabilityForViewGroup(viewGroup, rec)
        }

        /**
         * Configures viewability tracking for a single recommendation shown in the given frame layout
         * @param outbrainRecContainer
         * @param rec
         */
        @JvmStatic
        fun configureViewabilityPerListingFor(
            outbrainRecContainer: OBFrameLayout,
            rec: OBRecommendation,
        ) {
            RecommendationsClient.configureViewabilityForFrameLayout(outbrainRecContainer, rec)
        }

        /**
         * Returns whatever RecommendationsClient.getUrl gives for the recommendation, which may be
         * null.
         */
        @JvmStatic
        fun getUrl(rec: OBRecommendation): String? = RecommendationsClient.getUrl(rec)

        /**
         * Returns the AdChoices URL
         */
        @JvmStatic
        fun getAdChoicesURL(): String = RecommendationsClient.getOutbrainAboutURL()

        /**
         * Enables or disables test RTB campaigns
         *
         * @param isTestRTB
         */
        @JvmStatic
        fun setTestRTB(isTestRTB: Boolean) {
            RecommendationsClient.setTestRTB(isTestRTB)
        }
    }

    /**
     * Created once per placement and returned by every loadAd call, so repeated loads post their
     * results to the same observable.
     */
    private val observable = MelsadexAdPlacementObservable<OBRecommendationsResponse>()

    /**
     * Adapts two lambdas to the client's listener interface so each load path can supply its own
     * success and failure handling.
     */
    private fun createRecommendationsListener(
        onSuccess: (OBRecommendationsResponse?) -> Unit,
        onFailure: (Exception?) -> Unit,
    ): RecommendationsListener = object : RecommendationsListener {
        override fun onRecommendationsSuccess(recommendationsResponse: OBRecommendationsResponse?) {
            onSuccess(recommendationsResponse)
        }

        override fun onRecommendationsFailure(exception: Exception?) {
            onFailure(exception)
        }
    }

    /**
     * Sends FAILED with an error parameter; a null exception, or one with no message, yields the
     * text Unknown error.
     */
    private fun logOnFailure(exception: Exception?) {
        delegate?.onPlacementEvent(
            adPlacement = this,
            adPlacementEvent = MelsadexAdPlacementEventName.FAILED,
            parameters = mapOf("error" to (exception?.message ?: "Unknown error"))
        )
    }

    private fun logOnSuccess() = delegate?.onPlacementEvent(
        adPlacement = this,
        adPlacementEvent = MelsadexAdPlacementEventName.READY,
        parameters = null,
    )

    /**
     * Suspends until the client calls back: a non-null response resumes with that response after
     * READY, while a null response or a failure resumes with an exception after FAILED.
     */
    override suspend fun loadAdSuspend(): OBRecommendationsResponse? = suspendCancellableCoroutine { continuation ->
        delegate?.onPlacementEvent(
            adPlacement = this,
            adPlacementEvent = MelsadexAdPlacementEventName.LOADED,
            parameters = null,
        )
        val request = RecommendationsRequest().apply {
            setUrl(config.articleUrl.toString())
            setWidgetId(config.widgetId)
            setWidgetIndex(config.widgetIndex)
        }
        // Becomes true after the first callback or a cancellation, so any later callback neither
        // logs nor resumes the continuation, which may be resumed only once.
        var state = false

        RecommendationsClient.fetchRecommendations(
            /* outbrainRecommendationRequest = */ request,
            /* outbrainRecommendationsListener = */ createRecommendationsListener(
                onSuccess = { response ->
                    if (response != null) {
                        if (!state) {
                            state = true
                            logOnSuccess()
                            continuation.resumeWith(Result.success(response))
                        }
                    } else {
                        if (!state) {
                            state = true
                            logOnFailure(RESPONSE_IS_NULL_EXCEPTION)
                            continuation.resumeWith(Result.failure(RESPONSE_IS_NULL_EXCEPTION))
                        }
                    }
                },
                onFailure = { exception ->
                    if (!state) {
                        state = true
                        logOnFailure(exception)
                        // A null exception from the client still resumes the coroutine with a
                        // failure, using a fresh generic exception.
                        continuation.resumeWith(Result.failure(exception ?: Exception("Unknown error")))
                    }
                }
            ),
        )

        // Sets the same flag, so a callback arriving after the coroutine is cancelled is dropped
        // without a READY or FAILED event.
        continuation.invokeOnCancellation {
            // Ignore any callback arriving after cancellation
            state = true
        }
    }

    /**
     * Returns the observable at once, before the request finishes; callers must observe it to
     * receive the response.
     */
    override fun loadAd(): MelsadexAdPlacementObservable<OBRecommendationsResponse> {
        delegate?.onPlacementEvent(
            adPlacement = this,
            adPlacementEvent = MelsadexAdPlacementEventName.LOADED,
            parameters = null,
        )

        val request = RecommendationsRequest().apply {
            setUrl(config.articleUrl.toString())
            setWidgetId(config.widgetId)
            setWidgetIndex(config.widgetIndex)
        }

        RecommendationsClient.fetchRecommendations(
            /* outbrainRecommendationRequest = */ request,
            /* outbrainRecommendationsListener = */ createRecommendationsListener(
                onSuccess = { recommendationsResponse ->
                    if (recommendationsResponse != null) {
                        logOnSuccess()
                        observable.postResult(result = recommendationsResponse)
                    } else {
                        // A null response logs FAILED but posts nothing, so observers receive no
                        // value for this load.
                        logOnFailure(RESPONSE_IS_NULL_EXCEPTION)
                    }
                },
                onFailure = { exception ->
                    logOnFailure(exception = exception)
                },
            ),
        )

        return observable
    }
}
