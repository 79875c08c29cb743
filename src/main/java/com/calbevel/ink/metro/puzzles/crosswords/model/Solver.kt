/*
 * Contract for writing partial, random or partly wrong answers into a crossword.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

interface Solver {
    fun answerPartially(crossword: Crossword)
    fun answerRandomly(crossword: Crossword)
    fun answerSomeCluesWrongly(crossword: Crossword)
}
