/*
 * Holds the position number of one clue and its question text.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

data class Clue(
    val position: Int,
    val question: String
)
