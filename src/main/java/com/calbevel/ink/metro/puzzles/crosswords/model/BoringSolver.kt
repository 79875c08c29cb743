/*
 * Fills a crossword's input cells in one of three ways: copying the solution text, using random
 * letters, or copying the solution and then scrambling the first across and down groups. Each way
 * ends by clearing the first input cell that is not empty.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

class BoringSolver : Solver {

    private val alphabet: Array<Char> = ('A'..'Z').toList().toTypedArray()

    override fun answerPartially(crossword: Crossword) {
        crossword.inputMatrix.forEach { inputCell ->
            val text = crossword.solutionMatrix[inputCell.x, inputCell.y]
            inputCell.updateText(text)
        }

        clearFirstNonEmpty(crossword)
    }

    override fun answerRandomly(crossword: Crossword) {
        crossword.inputMatrix.forEach { inputCell ->
            inputCell.updateText(randomLetter())
        }

        clearFirstNonEmpty(crossword)
    }

    override fun answerSomeCluesWrongly(crossword: Crossword) {
        answerPartially(crossword)

        // Index 0 needs at least one across group and one down group. Those cells get random
        // letters, so some clues in them are likely wrong.
        crossword.acrossCellGroups[0].cells.forEach { it.updateText(randomLetter()) }
        crossword.downCellGroups[0].cells.forEach { it.updateText(randomLetter()) }

        clearFirstNonEmpty(crossword)
    }

    private fun randomLetter(): String {
        return alphabet.random().toString()
    }

    private fun clearFirstNonEmpty(crossword: Crossword) {
        crossword.inputMatrix.firstOrNull { cell ->
            cell.isStateNotEmpty()
        }?.clearText()
    }
}
