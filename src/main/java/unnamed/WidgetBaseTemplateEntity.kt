/*
 * Stores a widget base template's mode, script URL, last hash and hasNext flag.
 */
package unnamed

internal data class WidgetBaseTemplateEntity(
    val id: Long = 1,

    val mode: String,

    val baseWidgetJsUrl: String,

    val baseTemplateLastHash: String,

    val hasNext: Boolean
)
