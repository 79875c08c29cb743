/*
 * Tells RecyclerView's DiffUtil that section items match by section name and are unchanged only
 * when the whole models are equal.
 */
package uicomponents.model.utils

import androidx.recyclerview.widget.DiffUtil
import uicomponents.model.SectionItemModel

object SectionItemDiffCallback: DiffUtil.ItemCallback<SectionItemModel>() {

    override fun areItemsTheSame(
        oldItem: SectionItemModel,
        newItem: SectionItemModel
    ): Boolean {

        // A matching name marks the same row, even if its content differs.
        return oldItem.section.name == newItem.section.name
    }

    override fun areContentsTheSame(
        oldItem: SectionItemModel,
        newItem: SectionItemModel
    ): Boolean {

        return oldItem == newItem
    }
}
