/*
 * Feeds a RecyclerView a flat list of rows built from a crossword: an optional
 * special-instructions row, an Across header with its clues, then a Down header with its clues.
 * Each row's layout id is also its view type, so onCreateViewHolder inflates the view type
 * directly. Selection is the mutable selected flag on clue items. Both the select methods and a
 * clue row's click handler clear all flags, set one and rebind rows. Items start empty, so
 * setCrossword must run before indexOfClue or selection calls.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword
import unnamed.R
import unnamed.LayoutIds3

class CluesListAdapter(
    private val listener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CluesAdapter {

    companion object

    /**
     * The single backing list of rows. setCrossword rebuilds it in place, so row positions change
     * every time a crossword is set.
     */
    private val items = mutableListOf<Item>()

    /**
     * Recomputed on each access, so it always reflects the current items.
     */
    private val clueItems: List<Item.Clue> get() = items.filterIsInstance<Item.Clue>()

    override fun getItemCount(): Int = items.size

    /**
     * Returns a layout resource id as the view type. onCreateViewHolder depends on this to inflate
     * the viewType value as a layout.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is Item.HeaderItem -> LayoutIds3.clues_list_section_header
        is Item.Clue -> LayoutIds3.clues_list_item
        is Item.SpecialInstructionItem -> LayoutIds3.clues_special_instruction
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Item.HeaderItem -> (holder as HeaderViewHolder).bind(item)
            is Item.Clue -> (holder as ClueViewHolder).bind(item)
            is Item.SpecialInstructionItem -> (holder as SpecialInstructionViewHolder).bind(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            LayoutIds3.clues_list_section_header -> HeaderViewHolder(
                inflater.inflate(viewType, parent, false)
            )
            // Each clue holder captures the clue items that exist when it is created. Its click
            // handler clears selection on that captured list.
            LayoutIds3.clues_list_item -> ClueViewHolder(
                inflater.inflate(viewType, parent, false),
                listener,
                items.filterIsInstance<Item.Clue>(),
                this
            )
            LayoutIds3.clues_special_instruction -> SpecialInstructionViewHolder(
                inflater.inflate(viewType, parent, false)
            )
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    /**
     * A linear scan using sameAs that returns the first match's row position, counting header and
     * instruction rows, or -1. For example, with no instructions the first across clue is at 1,
     * because the Across header sits at 0.
     */
    fun indexOfClue(clue: Crossword.Clue): Int {
        items.forEachIndexed { index, item ->
            if (item is Item.Clue && item.actual.sameAs(clue)) {
                return index
            }
        }
        return -1
    }

    /**
     * The index must name a clue row. A header or instruction row fails the cast, and -1 throws
     * when indexed.
     */
    fun selectPosition(index: Int) {
        clearSelection()

        (items[index] as Item.Clue).selected = true
        notifyDataSetChanged()
    }

    /**
     * Maps the clue to its row and selects it. A clue not in the list yields -1, which
     * selectPosition cannot index.
     */
    fun selectClue(clue: Crossword.Clue) {
        clearSelection()
        selectPosition(indexOfClue(clue))
    }

    /**
     * Rebuilds all rows with every clue unselected. For example, blank instructions with 2 across
     * and 3 down clues give 7 rows: a header, 2 clues, a header, then 3 clues.
     */
    fun setCrossword(crossword: Crossword) {
        items.clear()

        crossword.specialInstructions.let {
            // Instructions that are empty or only whitespace add no row.
            if (it.isNotBlank()) {
                items.add(Item.SpecialInstructionItem(it))
            }
        }

        items.add(Item.HeaderItem("Across"))
        items.addAll(crossword.acrossClues.map { Item.Clue(it, false) })

        items.add(Item.HeaderItem("Down"))
        items.addAll(crossword.downClues.map { Item.Clue(it, false) })

        notifyDataSetChanged()
    }

    private fun clearSelection() {
        clueItems.forEach { it.selected = false }
    }

    /**
     * Sealed, so the when expressions over items stay exhaustive without an else branch.
     */
    sealed class Item {
        class HeaderItem(val text: String) : Item()
        /**
         * The selected flag is shared by reference between the adapter's list and the clue
         * holders, so either side can change it.
         */
        class Clue(val actual: Crossword.Clue, var selected: Boolean) : Item()
        class SpecialInstructionItem(val text: String) : Item()
    }

    interface ItemClickListener {
        fun onClueClick(clue: Crossword.Clue)
    }

    class ClueViewHolder(
        itemView: View,
        private val listener: ItemClickListener,
        private val clues: List<Item.Clue>,
        private val adapter: RecyclerView.Adapter<*>
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Built on first bind, sized by the clue count captured when the holder was created.
         */
        private val highlight by lazy {
            com.calbevel.ink.metro.puzzles.crosswords.ui.ClueHighlighter(itemView, clues.size)
        }

        fun bind(item: Item.Clue) {
            highlight.bind(item)
            // The handler is reassigned on every bind, so it always acts on the item currently
            // shown in this row.
            itemView.setOnClickListener {
                clues.forEach {
                    it.selected = false
                }
                // Rebinds every row before this item's flag flips. The direct bind below refreshes
                // this row straight away.
                adapter.notifyDataSetChanged()

                // When the item is in the captured list, the loop has just set its flag to false,
                // so the flip makes it true. A click therefore selects the tapped clue rather than
                // deselecting it.
                item.selected = !item.selected
                highlight.bind(item)

                listener.onClueClick(item.actual)
            }
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view lookup runs once, on first bind, and is then cached for this holder.
         */
        private val headerView by lazy { itemView.findViewById<TextView>(R.id.headerText) }

        fun bind(item: Item.HeaderItem) {
            headerView.text = item.text
        }
    }

    class SpecialInstructionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view lookup runs once, on first bind, and is then cached for this holder.
         */
        private val textView by lazy { itemView.findViewById<TextView>(R.id.specialInstructionText) }

        fun bind(item: Item.SpecialInstructionItem) {
            textView.text = item.text
        }
    }
}
