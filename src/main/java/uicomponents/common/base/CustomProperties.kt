package uicomponents.common.base

/**
 * Properties sent with an event under their own schema (see Analytics.sendEventWithProperties).
 */
interface CustomProperties {
    val schema: String
    val properties: Map<String, Any?>
}
