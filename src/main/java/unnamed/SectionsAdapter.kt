package unnamed

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uicomponents.model.SectionItemModel

/** The browse page's premium entries (puzzles, today's paper...), for [SectionsAdapter.submit]. */
class NewsItems(val items: List<MenuItem>)

/** The sections of the app config's menu, for [SectionsAdapter.submit]. */
class MenuItems(val items: List<SectionItemModel>)

/**
 * The browse page's list: one row per section, then one per menu entry. A tap on a section hands it
 * to its item model; a tap on an entry sets the entry's click, titled by its analytics name (or its
 * label), which the sections view model checks against the reader's access.
 */
class SectionsAdapter : RecyclerView.Adapter<SectionsAdapter.RowHolder>() {

    private var sections: List<SectionItemModel> = emptyList()
    private var menu: List<MenuItem> = emptyList()

    fun submit(items: NewsItems) {
        menu = items.items
        notifyDataSetChanged()
    }

    fun submit(items: MenuItems) {
        sections = items.items
        notifyDataSetChanged()
    }

    /** Drops the rows, so that the adapter holds no item model once its list is gone. */
    fun release() {
        sections = emptyList()
        menu = emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = sections.size + menu.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val row = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = resources.getDimensionPixelSize(R.dimen.xxlarge_padding)
            setPadding(padding, padding, padding, padding)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        }
        return RowHolder(row)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = holder.row
        if (position < sections.size) {
            val model = sections[position]
            row.text = model.section.name
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            row.setOnClickListener { model.handleItemClick(holder.bindingAdapterPosition) }
        } else {
            val item = menu[position - sections.size]
            row.setText(item.label)
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
            row.setOnClickListener {
                val title = row.context.getString(item.analyticsName ?: item.label)
                item.itemClick.value = SectionItem(item.itemUuid, title)
            }
        }
    }

    class RowHolder(val row: TextView) : RecyclerView.ViewHolder(row)
}
