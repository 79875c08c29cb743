/*
 * The three outcomes of loading a crossword: in progress, failed with a throwable, or succeeded
 * with a SavedCrossword.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

sealed class CrosswordRequest {
    data class Failure(val throwable: Throwable) : CrosswordRequest()
    object InProgress : CrosswordRequest()
    data class Successful(val savedCrossword: SavedCrossword) : CrosswordRequest()
}
