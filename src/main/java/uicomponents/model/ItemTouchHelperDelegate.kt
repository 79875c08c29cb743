package uicomponents.model

/**
 * Returns whether the move from fromPosition to toPosition was applied.
 */
interface ItemTouchHelperDelegate {

    /**
     * Called when an item has been dragged far enough to trigger a move.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

}
