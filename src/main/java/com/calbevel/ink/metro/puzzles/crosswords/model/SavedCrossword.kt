package com.calbevel.ink.metro.puzzles.crosswords.model

/**
 * Model to bundle up the current crossword and if the game is a new one or not
 */
data class SavedCrossword(val crossword: Crossword, val isANewGame: Boolean)
