/*
 * Collects selected section items. Each non-null item goes to the fragment's premium-item handler
 * with its context, and then the view model's item selection is cleared. Null values do nothing.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Hands each non-null state to MoreFragment.handlePremiumClick and marks it as handled. */
internal class StateCollector(
    private val moreFragment: MoreFragment,
) : FlowCollector<SectionItem?> {
    override suspend fun emit(value: SectionItem?) {
        handleState(value)
    }

    suspend fun handleState(value: SectionItem?) {
        value?.let {
            val context = moreFragment.requireContext()
            moreFragment.handlePremiumItemClick(context, it)
            moreFragment.viewModel.clearItemSelection()
        }
    }
}
