/*
 * Shows a list of premium options under one header whose title comes from the premium string
 * resource. Each row shows an icon and a title, and reports taps through the item's own
 * trackClick.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PremiumSectionAdapter(
    private val itemModels: MutableList<PremiumItem>
) : BaseItemAdapter(
    AdapterConfig.builder()
        .setItemLayout(LayoutResources.preference_item)
        .setHeaderLayout(LayoutResources.layout_settings_category)
        .build()
) {
    /**
     * The tracked name is whatever text is passed in, which onBindItemViewHolder sets to the row's
     * description, not its title.
     */
    private fun onItemClicked(premiumItem: PremiumItem, name: CharSequence, view: View) {
        premiumItem.trackClick(premiumItem.premiumId, name.toString())
    }

    override fun onCreateHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return PremiumSectionViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        val vh = holder as PremiumSectionViewHolder
        vh.titleView.text = vh.itemView.context.getString(StringResources.premium)
    }

    override fun getItemCount(): Int {
        return itemModels.size
    }

    /**
     * Rows use the same holder type as the header, so both bind methods cast to it.
     */
    override fun onCreateItemViewHolder(view: View): RecyclerView.ViewHolder {
        return PremiumSectionViewHolder(view)
    }

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as PremiumSectionViewHolder
        val item = itemModels[position]
        vh.iconView.setImageResource(item.iconRes)
        val title = vh.itemView.context.getText(item.titleRes)
        val description = vh.itemView.context.getText(item.descriptionRes)
        vh.titleView.text = title
        vh.itemView.setOnClickListener {
            onItemClicked(item, description, it)
        }
        // The divider is hidden on every row.
        vh.dividerView.visibility = View.GONE
    }
}
