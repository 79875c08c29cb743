/*
 * Lists the error kinds a screen can show, each pairing a message to match with a full-screen flag
 * and title and subtitle string resources. The companion lookup picks one entry from a message and
 * a screen mode.
 */
package unnamed

import androidx.annotation.StringRes

enum class ErrorType(
    val message: String,
    val isFullScreen: Boolean,
    @StringRes val title: Int,
    @StringRes val subtitle: Int
) {
    DEFAULT_ERROR(
        message = "something went wrong",
        isFullScreen = false,
        title = StringResourceIds.error_loading_title,
        subtitle = StringResourceIds.error_loading_subtitle
    ),
    NO_NETWORK_ERROR(
        message = "no network connection",
        isFullScreen = false,
        title = StringResourceIds.no_network_title,
        subtitle = StringResourceIds.no_network_subtitle
    ),
    /**
     * Its message is the same as NO_NETWORK_ERROR's, so only isFullScreen tells the two apart.
     */
    NO_NETWORK_FULL_SCREEN_ERROR(
        message = "no network connection",
        isFullScreen = true,
        title = StringResourceIds.no_network_full_screen_title,
        subtitle = StringResourceIds.no_network_full_screen_subtitle
    ),
    DEFAULT_FULL_SCREEN_ERROR(
        message = "something went wrong",
        isFullScreen = true,
        title = StringResourceIds.error_loading_full_screen_title,
        subtitle = StringResourceIds.error_loading_full_screen_subtitle
    );

    companion object {
        // Falls back to the default entry for the requested screen mode when no entry matches the
        // message and screen mode.
        fun findByMessage(
            message: String?,
            isFullScreenError: Boolean = false
        ): ErrorType = ErrorType.entries.find {
            // Matching ignores case, so "No Network Connection" with isFullScreenError true gives
            // NO_NETWORK_FULL_SCREEN_ERROR. A null message matches no entry.
            it.isFullScreen == isFullScreenError && message != null && message.equals(it.message, ignoreCase = true)
        } ?: if (isFullScreenError) DEFAULT_FULL_SCREEN_ERROR else DEFAULT_ERROR
    }
}
