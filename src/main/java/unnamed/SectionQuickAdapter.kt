/*
 * Extends ItemTypeAdapter so that items with view type -99 are bound as section headers through
 * convertSectionHeader and convertSectionPayloads, while all other types go to the parent. The
 * section header layout is registered under -99 at construction, and the secondary constructor
 * also registers a header layout under -100. Both RecyclerView bind entry points are routed into
 * bindViewHolder or bindViewHolderWithPayloads, which subtract getHeaderCount from the adapter
 * position before looking up the data item.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * This class can support a group of layout's which are placed under a title
 */
abstract class SectionQuickAdapter(
    private val sectionHeaderType: Int,
    data: MutableList<Any?>?,
) : ItemTypeAdapter(data) {

    constructor(sectionHeaderType: Int, headerViewType: Int, data: MutableList<Any?>? = null) : this(
        sectionHeaderType,
        data
    ) {
        setHeaderViewType(headerViewType)
    }

    /**
     * Runs as part of the primary constructor, so the -99 header layout is registered before the
     * secondary constructor's body adds the -100 one.
     */
    init {
        // -99 is the view type of section header items
        this.addItemType(-99, sectionHeaderType)
    }

    override fun isFixedViewType(position: Int): Boolean {
        return super.isFixedViewType(position) || position == -99
    }

    override fun bindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder.itemViewType) {
            -99 -> {
                // Example: with one header view, adapter position 3 reads data item 2. The cast
                // throws ClassCastException if that item is not a SectionEntity.
                val item = getItem(position - this.getHeaderCount()) as SectionEntity
                return convertSectionHeader(holder, item)
            }
            else -> super.bindViewHolder(holder, position)
        }
    }

    protected abstract fun convertSectionHeader(helper: BaseViewHolder, item: SectionEntity)

    /**
     * The default does nothing, so a partial update to a section header leaves its views unchanged
     * unless a subclass overrides this.
     */
    protected open fun convertSectionPayloads(helper: BaseViewHolder, item: SectionEntity, payloads: MutableList<Any>) {
    }

    protected fun setHeaderViewType(headerViewType: Int) {
        this.addItemType(-100, headerViewType)
    }

    override fun bindViewHolderWithPayloads(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind, so it takes the same path as a bind without
        // payloads.
        if (payloads.isEmpty()) {
            return this.bindViewHolder(holder, position)
        }
        when (holder.itemViewType) {
            -99 -> {
                val item = getItem(position - this.getHeaderCount()) as SectionEntity
                return convertSectionPayloads(holder, item, payloads)
            }
            else -> super.bindViewHolderWithPayloads(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        this.bindViewHolder(holder as BaseViewHolder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        this.bindViewHolderWithPayloads(holder as BaseViewHolder, position, payloads)
    }
}
