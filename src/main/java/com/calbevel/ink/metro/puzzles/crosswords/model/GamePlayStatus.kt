/*
 * Play statuses; toString returns the label passed to each constant.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

enum class GamePlayStatus(private val text: String) {
    NOT_STARTED(""), IN_PROGRESS("In Progress"), COMPLETED("Completed");


    override fun toString() = text
}
