package unnamed

/**
 * What happened on the crossword screen that a zoom state may follow.
 */
enum class ZoomEvent {
    /** Another clue was chosen. */
    CHANGE_CLUE
}
