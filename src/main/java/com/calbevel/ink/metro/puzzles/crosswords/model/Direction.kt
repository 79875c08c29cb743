/*
 * The two word directions, with priority ACROSS 0 and DOWN 1.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

enum class Direction(val priority: Int) {
    ACROSS(0) {
        override fun toString() = "ACROSS"
    },
    DOWN(1) {
        override fun toString() = "DOWN"
    }
}
