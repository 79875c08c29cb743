/*
 * Describes one widget by URL, id, index, installation key and dark mode, plus optional user and
 * external ids. It has value equality over all nine fields. equals, hashCode and toString are
 * written by hand, so a new field must be added to all three. The private optional ids still take
 * part in equality and appear in toString.
 */
package tv.melsadex.sdk.internal

/**
 * Configuration of a single widget.
 */
class WidgetConfig(
    val url: String,
    val widgetId: String,
    val widgetIndex: Int,
    val installationKey: String,
    private val userId: String?,
    val isDarkMode: Boolean,
    private val extId: String?,
    private val extSecondaryId: String?,
    private val pubImpId: String?
) {

    /**
     * Configs are equal only when every field matches, including the private ones. Two configs
     * that differ only in userId are therefore distinct.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WidgetConfig) return false

        if (url != other.url) return false
        if (widgetId != other.widgetId) return false
        if (widgetIndex != other.widgetIndex) return false
        if (installationKey != other.installationKey) return false
        if (userId != other.userId) return false
        if (isDarkMode != other.isDarkMode) return false
        if (extId != other.extId) return false
        if (extSecondaryId != other.extSecondaryId) return false
        if (pubImpId != other.pubImpId) return false

        return true
    }

    /**
     * Combines the fields in declaration order with the usual 31 multiplier. A null optional id
     * adds 0, which keeps this consistent with equals so that equal configs hash alike.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + widgetId.hashCode()
        result = 31 * result + widgetIndex
        result = 31 * result + installationKey.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + isDarkMode.hashCode()
        result = 31 * result + (extId?.hashCode() ?: 0)
        result = 31 * result + (extSecondaryId?.hashCode() ?: 0)
        result = 31 * result + (pubImpId?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, including the installation key and ids. Note that the labels darkMode
     * and OBPubImp differ from the property names.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("SFWidgetConfig(")
            .append("url=" + url + ", ")
            .append("widgetId=" + widgetId + ", ")
            .append("widgetIndex=" + widgetIndex + ", ")
            .append("installationKey=" + installationKey + ", ")
            .append("userId=" + userId + ", ")
            .append("darkMode=" + isDarkMode + ", ")
            .append("extId=" + extId + ", ")
            .append("extSecondaryId=" + extSecondaryId + ", ")
            .append("OBPubImp=" + pubImpId + ")")
        return sb.toString()
    }

    companion object {
        /**
         * Private preset with widget index 0, dark mode off and no user or external ids.
         */
        private val DEFAULT = WidgetConfig("https://mobile-demo.example/", "MB_1", 0, "YOUR_INSTALLATION_KEY" ,null, false, null, null, null)
    }

}
