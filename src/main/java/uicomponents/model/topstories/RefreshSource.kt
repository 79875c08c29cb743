package uicomponents.model.topstories

/**
 * Enum to be used as the source when requesting a refresh.
 */
enum class RefreshSource{
    /**
     * Identifies which UI entry point asked for the refresh.
     */
    HEADER_MENU,
    NEWS_FEED
}
