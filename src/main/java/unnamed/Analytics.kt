package unnamed

import uicomponents.common.base.Analytics.PageDimension
import uicomponents.common.base.Analytics.TrackableAction

/**
 * The screens' analytics (the view models' `analytics`): the forms in which they report events,
 * screens and named actions, over the app's analytics interface that BaseViewModel holds.
 */
interface Analytics : uicomponents.common.base.Analytics {

    /** A named event (for example "ViewPrivacyPolicy"), reported as a trackable action. */
    class Event(val name: String)

    fun trackEvent(
        category: String,
        action: String?,
        label: String? = null,
        value: Any? = null,
        property: String? = null,
        dimensions: Map<PageDimension, Any?> = emptyMap()
    ) = sendEvent(
        category, action.orEmpty(), label.orEmpty(),
        (value as? Number)?.toLong() ?: value?.toString()?.toLongOrNull(), property, HashMap(dimensions)
    )

    fun logEvent(category: String, action: String, label: String? = null) = trackEvent(category, action, label)

    fun trackAction(category: String, action: String, label: String? = null, value: Long? = null) =
        trackEvent(category, action, label, value)

    fun trackScreen(name: String, dimensions: Map<PageDimension, Any?> = emptyMap()) =
        sendView(name, HashMap(dimensions))

    fun track(event: Event) = trackAction(TrackableAction(event.name))
}
