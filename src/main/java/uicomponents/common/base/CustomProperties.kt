package uicomponents.common.base

/**
 * Properties sent with an event under their own schema (sendEventWithProperties).
 */
data class CustomProperties(
    val schema: String,
    val properties: HashMap<Analytics.PageDimension, Any?>
)
