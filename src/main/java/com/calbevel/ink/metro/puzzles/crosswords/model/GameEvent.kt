/*
 * Defines game events; Checked carries the list of crossword cells.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

sealed class GameEvent {
    data class Checked(val cells: List<Crossword.Cell>) : GameEvent()
}
