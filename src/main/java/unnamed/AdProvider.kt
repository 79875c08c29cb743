package unnamed

/**
 * Who fills a widget's ad pages (AdsConfig.provider): the stories service's own ad stories (STORIFYME) or
 * the ads that the app hands to the widget (CUSTOM).
 */
enum class AdProvider {
    STORIFYME,
    CUSTOM;

    companion object {
        /** The provider of that name, or null for a name it does not know. */
        fun fromName(name: String?): AdProvider? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
