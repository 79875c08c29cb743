/*
 * Holds serializable notification settings (icon and colour values plus feature switches), with a
 * factory for the default set.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class NotificationConfig(
    val smallIcon: Int,
    val largeIcon: Int,
    val notificationColor: Int,
    val isMultipleNotificationInDrawerEnabled: Boolean,
    val isBuildingBackStackEnabled: Boolean,
    val isLargeIconDisplayEnabled: Boolean,
    val isDirectPostingForHeadsUpEnabled: Boolean
) {

    companion object {
        /**
         * The defaults set both icons and the colour to -1. They enable back-stack building and
         * large-icon display, and disable multiple drawer notifications and direct heads-up
         * posting.
         */
        fun createDefault(): NotificationConfig {
            return NotificationConfig(
                smallIcon = -1,
                largeIcon = -1,
                notificationColor = -1,
                isMultipleNotificationInDrawerEnabled = false,
                isBuildingBackStackEnabled = true,
                isLargeIconDisplayEnabled = true,
                isDirectPostingForHeadsUpEnabled = false
            )
        }
    }

}
