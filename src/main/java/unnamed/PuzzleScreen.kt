package unnamed

/**
 * A puzzles screen that is reported to analytics.
 */
sealed class PuzzleScreen {

    object Index : PuzzleScreen()

    data class Crossword(val pageName: String, val author: String, val publishDate: String) : PuzzleScreen()

    data class Sudoku(val pageName: String, val author: String, val publishDate: String) : PuzzleScreen()
}
