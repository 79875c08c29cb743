package unnamed

import androidx.annotation.StringRes

/**
 * A tab of the app's bottom navigation, named by its title resource.
 */
class NavTab private constructor(@StringRes val titleRes: Int) {
    companion object {
        fun create(@StringRes titleRes: Int): NavTab = NavTab(titleRes)
    }
}
