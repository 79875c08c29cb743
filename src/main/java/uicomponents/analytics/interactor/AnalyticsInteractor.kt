package uicomponents.analytics.interactor

/**
 * Sends a screen's event, named by the screen, for one item (an edition, an article...) with the
 * attributes that ride along.
 */
interface AnalyticsInteractor {
    suspend fun sendEvent(event: String, itemId: String, nonInteraction: Boolean, attributes: Map<String, String?>)
}
