package unnamed

import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordSavedGame
import com.calbevel.ink.metro.puzzles.sudoku.model.SudokuSavedGame
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException

/**
 * Writes a game's saved state to the JSON that the puzzles database keeps, and reads it back. The
 * saved-game classes use their JSON adapters; the snapshots they hold are read through their
 * constructors.
 */
object GameStateSerializer {

    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    private val crosswordAdapter = moshi.adapter(CrosswordSavedGame::class.java)

    private val sudokuAdapter = moshi.adapter(SudokuSavedGame::class.java)

    fun toJson(game: CrosswordSavedGame): String = crosswordAdapter.toJson(game)

    fun toJson(game: SudokuSavedGame): String = sudokuAdapter.toJson(game)

    @Throws(IOException::class)
    fun crosswordFrom(json: String): CrosswordSavedGame =
        crosswordAdapter.fromJson(json) ?: throw IOException("No saved crossword")

    @Throws(IOException::class)
    fun sudokuFrom(json: String): SudokuSavedGame =
        sudokuAdapter.fromJson(json) ?: throw IOException("No saved sudoku")
}
