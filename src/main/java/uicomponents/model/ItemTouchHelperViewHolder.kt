package uicomponents.model

/**
 * Callbacks paired around a drag: selected when it starts, cleared after it ends.
 */
interface ItemTouchHelperViewHolder {
    /**
     * Called when an item is selected.
     */
    fun onItemSelected()

    /**
     * Called after drag finished
     */
    fun onItemClear()
}
