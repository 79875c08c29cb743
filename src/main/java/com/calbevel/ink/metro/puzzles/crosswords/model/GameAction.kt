package com.calbevel.ink.metro.puzzles.crosswords.model

/**
 * Suppressed because some KDoc references in the entries do not resolve.
 */
@Suppress("KDocUnresolvedReference")
enum class GameAction {
    /** Clear current group of cells */
    CLEAR_WORD,

    /** Clear whole puzzle */
    CLEAR_PUZZLE,

    /** Check current group of cells */
    CHECK_WORD,

    /** Check whole puzzle */
    CHECK_PUZZLE,

    /** Reveal current cell */
    REVEAL_LETTER,

    /** Reveal current group */
    REVEAL_WORD,

    /** Reveal whole puzzle */
    REVEAL_PUZZLE,

    /** Confirm reveal whole puzzle */
    CONFIRM_REVEAL_PUZZLE,

    /** Cancel reveal whole puzzle */
    CANCEL_REVEAL_PUZZLE,

    /** Show solution */
    SHOW_SOLUTION,

    /** Show wrong cells */
    SHOW_ERROR,

    /** Hide wrong cells */
    CANCEL_SHOW_ERROR,

    /** Reset player's input */
    START_OVER,

    /** Display special instruction */
    SHOW_SPECIAL_INSTRUCTION,

    /** Hide special instruction */
    HIDE_SPECIAL_INSTRUCTION,

    /** Restart Game */
    RESTART_GAME
}
