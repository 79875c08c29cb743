/*
 * Input modes; a saved PENCIL mode re-enables pencil input on resume.
 */
package com.calbevel.ink.metro.puzzles.sudoku.viewmodel

enum class InputMode {
    PEN,
    PENCIL
}
