/*
 * Binds one selectable, reorderable row in a RecyclerView list. The row shows a name and a checked
 * state, and it reports row and checkbox taps to a delegate. Pressing the handle asks the drag
 * listener to start a drag. The ItemTouchHelper callbacks swap the row's background and opacity
 * while it is being dragged. Views, colors and drawables are looked up once per holder through
 * lazy fields backed by inline View extensions. Taps and drags only work after bind has installed
 * the listeners.
 */
package com.calbevel.ink.metro.module.mynews.ui

import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import uicomponents.model.ItemTouchHelperViewHolder
import uicomponents.model.OnStartDragListener
import uicomponents.model.SelectorItemModel

import unnamed.ContextResources
import unnamed.R.color as Colors
import unnamed.R.drawable as Drawables
import unnamed.R.id as Ids

class MyNewsSelectorItemViewHolder(
    itemView: View,
    private val delegate: SelectorItemViewDelegate,
    private val dragListener: OnStartDragListener
) : RecyclerView.ViewHolder(itemView), ItemTouchHelperViewHolder {

    /**
     * Each lazy field resolves its view or resource at most once per holder. Without it, the
     * inline getters below would repeat findViewById or the resource lookup on every access.
     */
    private val roundedCornersDrawable by lazy {
        itemView.roundedCornersDrawable
    }

    private val draggedDrawable by lazy {
        itemView.draggedDrawable
    }

    private val defaultColor by lazy {
        itemView.defaultColor
    }

    private val selectedColor by lazy {
        itemView.selectedColor
    }

    private val checkBox by lazy {
        itemView.checkBox
    }

    private val itemLayout by lazy {
        itemView.itemLayout
    }

    private val sectionText by lazy {
        itemView.sectionText
    }

    private val handleView by lazy {
        itemView.handleView
    }

    private inline val View.handleView : ImageView
        get() {
            return findViewById(Ids.myNewsSelectorHandle)
        }

    private inline val View.itemLayout : ConstraintLayout
        get() {
            return findViewById(Ids.myNewsSelectorItemLayout)
        }

    private inline val View.sectionText: TextView
        get() {
            return findViewById(Ids.myNewsSelectorSectionText)
        }

    private inline val View.checkBox: CheckBox
        get() {
            return findViewById(Ids.myNewsSelectorCheckBox)
        }

    private inline val View.defaultColor: Int
        get() {
            return ContextResources.getColor(context, Colors.dark_indigo)
        }

    private inline val View.roundedCornersDrawable: Drawable
        get() {
            // The !! throws if the drawable lookup returns null.
            return ContextResources.getDrawable(context, Drawables.mynews_selector_item_rounded_corners)!!
        }

    private inline val View.selectedColor: Int
        get() {
            return ContextResources.getColor(context, Colors.peacock_blue)
        }

    private inline val View.draggedDrawable: Drawable
        get() {
            return ContextResources.getDrawable(context, Drawables.mynews_selector_item_dragged_state)!!
        }

    // Starts dragging as soon as the handle is pressed; the event is not consumed.
    private fun onHandleTouch(view: View, event: MotionEvent): Boolean {

        // Only the first contact starts the drag, so no long press is needed; later move and up
        // events fall through unchanged.
        if (event.actionMasked == MotionEvent.ACTION_DOWN)
        {
            dragListener.onStartDrag(this)
        }

        return false
    }

    private fun onRowClicked(position: Int, view: View) {
        // A row tap flips the box by hand before notifying. A tap on the CheckBox itself is
        // toggled by the CheckBox, so onCheckClicked only notifies.
        checkBox.isChecked = !checkBox.isChecked
        delegate.onPositionClicked(position)
    }

    private fun onCheckClicked(position: Int, view: View) {
        delegate.onPositionClicked(position)
    }

    override fun onItemClear() {
        // The background drawable assigned on the next line replaces whatever background the color
        // call set.
        itemLayout.setBackgroundColor(defaultColor)
        itemLayout.background = roundedCornersDrawable
        // This restores the full opacity that onItemSelected lowered to 0.5.
        itemLayout.alpha = 1.0f
    }

    override fun onItemSelected() {
        // ItemTouchHelper calls this when the row is picked up, and the row keeps this look until
        // onItemClear.
        itemLayout.setBackgroundColor(selectedColor)
        itemLayout.background = draggedDrawable
        itemLayout.alpha = 0.5f
    }

    fun bind(position: Int, item: SelectorItemModel) {
        // Recycled holders can show any item, so bind resets both text and checked state on every
        // call.
        sectionText.text = item.name
        checkBox.isChecked = item.selected

        // Listeners read the holder's current adapter position at click time, so moved rows report
        // where they are now.
        itemLayout.setOnClickListener { view ->
            val current = adapterPosition
            // NO_POSITION means the holder no longer maps to an adapter row, so such clicks are
            // dropped.
            if (current != RecyclerView.NO_POSITION) onRowClicked(current, view)
        }

        checkBox.setOnClickListener { view ->
            val current = adapterPosition
            if (current != RecyclerView.NO_POSITION) onCheckClicked(current, view)
        }

        // Setting this listener on each bind replaces the previous one, so listeners do not pile
        // up.
        handleView.setOnTouchListener { view: View, event: MotionEvent ->
            onHandleTouch(view, event)
        }
    }

    /**
     * Receives the holder's current adapter position for both row and checkbox clicks.
     */
    interface SelectorItemViewDelegate {
        /**
         * Only the position is passed, never the checkbox's new checked value.
         */
        fun onPositionClicked(position: Int)
    }
}
