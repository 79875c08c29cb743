package uicomponents.analytics.interactor

import javax.inject.Inject
import uicomponents.common.base.Analytics

/** Sends the event, its item and attributes, as a free-form event of the app's analytics. */
class AnalyticsInteractorImpl @Inject constructor(private val analytics: Analytics) : AnalyticsInteractor {

    override suspend fun sendEvent(event: String, itemId: String, nonInteraction: Boolean, attributes: Map<String, String?>) {
        analytics.trackEvent(event, attributes + mapOf("item_id" to itemId, "non_interaction" to nonInteraction.toString()))
    }
}
