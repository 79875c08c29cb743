package unnamed

import com.calbevel.ink.metro.module.main.settings.ui.SettingsActivity
import kotlinx.coroutines.flow.FlowCollector

/** Opens the settings screen when the flag is set and marks it as handled. */
internal class FlagCollector(
    private val moreFragment: MoreFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        handleEnabled(value)
    }

    suspend fun handleEnabled(enabled: Boolean) {
        if (enabled) {
            // Throws rather than skipping when the fragment has no context.
            val context = moreFragment.context ?: throw IllegalArgumentException("Required value was null.")
            SettingsActivity.start(context, moreFragment.viewModel.loggedIn)
            // Reset only after start, so a false value or a failed start leaves the flag set.
            moreFragment.viewModel.hideMenu()
        }
    }
}
