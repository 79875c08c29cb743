/*
 * Collects section clicks from a flow. Each non-null click is routed with the fragment's context,
 * then the view model clears its section selection. Null emissions do nothing.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.SectionClick

/** Hands each non-null section click to MoreFragment.handleSectionClick and marks it as handled. */
internal class SectionClickCollector(
    private val moreFragment: MoreFragment,
) : FlowCollector<SectionClick?> {
    override suspend fun emit(value: SectionClick?) {
        handleSectionClick(value)
    }

    suspend fun handleSectionClick(click: SectionClick?) {
        click?.let {
            // requireContext throws if the fragment is not attached when a click arrives.
            val context = moreFragment.requireContext()
            moreFragment.handleSectionClick(context, it)
            moreFragment.viewModel.clearSectionSelection()
        }
    }
}
