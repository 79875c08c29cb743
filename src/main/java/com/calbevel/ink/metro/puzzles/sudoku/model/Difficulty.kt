/*
 * Sudoku difficulty levels. toString gives the lowercase text, not the constant name, so EXPERT
 * prints as expert.
 */
package com.calbevel.ink.metro.puzzles.sudoku.model

enum class Difficulty(val text: String) {
    GENTLE("gentle"),
    EASY("easy"),
    INTERMEDIATE("intermediate"),
    EXPERT("expert"),
    DIABOLICAL("diabolical");

    override fun toString(): String {
        return text
    }
}
