/*
 * Pairs the across clue list with the down clue list.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

data class Clues(val across: List<Clue>, val down: List<Clue>)
