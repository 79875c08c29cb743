/*
 * Models a crossword puzzle: clue lists, a grid of mutable cells and a grid of solution strings,
 * with the grid read for each clue to form cell groups. On construction, each across and down clue
 * is paired with the cells it covers, and lookups, selection, clearing and reveal checks go
 * through those groups. Cells and the grid are shared by reference, so a change made through a
 * group is seen through the matrix and through every other group that holds the same cell. Each
 * cell's answer state only changes through a small transition table, except that reset forces it
 * back to FREE. Instances are built through Builder, which checks the inputs, or through the
 * constructor that the Moshi and Parcelize generated code uses.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

import android.os.Parcelable

import com.calbevel.ink.metro.puzzles.common.model.Mapper
import com.calbevel.ink.metro.puzzles.common.model.MatrixElement
import com.calbevel.ink.metro.puzzles.common.model.StringMatrix
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword.Cell.SelectionState.DESELECTED
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword.Cell.SelectionState.EDITING
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword.Cell.SelectionState.SELECTED
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword.Cell.State.ANSWERED
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword.Cell.State.EMPTY
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword.Cell.State.ERROR
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword.Cell.State.FREE
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword.Cell.State.REVEALED
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword.Cell.State.UNKNOWN
import com.squareup.moshi.JsonClass

import kotlinx.android.parcel.Parcelize

import unnamed.DateFormats

@JsonClass(
    generateAdapter = true
)
@Parcelize
class Crossword(
    val name: String,
    val type: String,
    val author: String,
    val date: String,
    val acrossClues: List<Clue>,
    val downClues: List<Clue>,
    val inputMatrix: CrosswordMatrix,
    val solutionMatrix: StringMatrix,
    val specialInstructions: String
) : Parcelable {
    companion object {
        /**
         * Looks up the CREATOR field that Parcelize generates, through reflection, and does so
         * only once, on first access.
         */
        val creator: Parcelable.Creator<Crossword> by lazy { Crossword::class.java.getField("CREATOR").get(null) as Parcelable.Creator<Crossword> }

        /**
         * The contravariant `in T` lets a mapper written for a supertype of the value's type be
         * used here.
         */
        fun <T> from(value: T, mapper: Mapper<in T, Crossword>): Crossword {
            return mapper.map(value)
        }
    }

    /**
     * Treats a clue's cell.x as the row and cell.y as the column, then asks the shared input
     * matrix for the run that starts there. ACROSS reads along the row and any other direction
     * reads down the column, so the group holds the matrix's own cell objects rather than copies.
     */
    private fun cellGroupsFrom(clues: List<Clue>): List<CellGroup> {
        return clues.mapTo(ArrayList(clues.size)) { clue ->
            val row = clue.cell.x
            val column = clue.cell.y

            val cells = if (clue.numbering.direction == Direction.ACROSS) {
                inputMatrix.row(row, column)
            } else {
                inputMatrix.column(row, column)
            }

            CellGroup(clue, cells)
        }
    }

    /**
     * Built once, in declaration order after the constructor properties. It is not updated if the
     * clue lists or the matrix contents change later.
     */
    @Transient val acrossCellGroups = cellGroupsFrom(acrossClues)
    @Transient val downCellGroups = cellGroupsFrom(downClues)

    /**
     * Allocates a new list on each call, across groups first, so every search through it prefers
     * an across group.
     */
    fun cellGroups() = acrossCellGroups + downCellGroups

    /**
     * Returns the first group, across before down, whose cells form an editing selection as
     * defined by CellGroup.isSelected.
     */
    fun selectedGroup() = cellGroups().firstOrNull { it.isSelected() }
    operator fun get(x: Int, y: Int) = inputMatrix.get(x, y)

    /**
     * Empties the text of every group cell and then forces the state to FREE. clearText alone
     * would leave REVEALED and EMPTY cells unchanged, because of their transition rules.
     */
    fun clear() {
        for (cellGroup in cellGroups()) {
            cellGroup.clearText()
            cellGroup.reset()
        }
    }

    /**
     * Gives zero, one or two groups, across first, for cells at a crossing or at the end of a
     * single word.
     */
    fun allCellGroupsOf(cell: Cell): List<CellGroup> = listOf(acrossCellGroupOf(cell), downCellGroupOf(cell)).filterNotNull()

    fun numClues(): Int = acrossClues.size + downClues.size
    /**
     * Picks the lower of the two first clues by numbering, and prefers across when they compare
     * equal. It throws if either list is empty, which Builder rules out but the constructor does
     * not.
     */
    fun firstClue(): Clue = if (acrossClues[0] <= downClues[0]) {
        acrossClues[0]
    } else {
        downClues[0]
    }

    fun isRevealed() = cellGroups().all(CellGroup::isRevealed)
    fun hasSpecialInstructions(): Boolean = specialInstructions.isNotBlank()
    fun size(): Int = inputMatrix.size
    fun width(): Int = inputMatrix.width
    fun height(): Int = inputMatrix.height
    /**
     * Goes through Builder, so the new lists and matrices are checked again. The same inputMatrix
     * object is reused, so the cells' text and state are shared with this instance.
     */
    fun copy(acrossClues: List<Clue>, downClues: List<Clue>, solutionMatrix: StringMatrix, specialInstructions: String): Crossword =
            Builder()
                    .name(name)
                    .type(type)
                    .author(author)
                    .date(date)
                    .acrossClues(acrossClues)
                    .downClues(downClues)
                    .inputMatrix(inputMatrix)
                    .solutionMatrix(solutionMatrix)
                    .specialInstructions(specialInstructions)
                    .build()

    override fun toString(): String = "name: ${this.name}\n" +
            "author: ${this.author}\n" +
            "type: ${this.type}\n" +
            "date: ${this.date}\n" +
            "specialInstructions: ${this.specialInstructions}\n" +
            "width: ${this.width()}\n" +
            "height: ${this.height()}\n" +
            "size: ${this.size()}\n" +
            "inputMatrix:\n" +
            "${this.inputMatrix}"

    /**
     * The type prefix is dropped when blank. For example, type "Cryptic" gives "Cryptic — "
     * followed by the formatted date, " by ", and the author.
     */
    fun getTitle(): String = "${if (type.isNotBlank()) "$type — " else ""}${DateFormats.format(date)} by $author"

    /**
     * Matches by Cell.equals, which compares every field, so a detached copy of a cell whose text
     * or state has since changed finds no group.
     */
    fun cellGroupOf(cell: Cell) = acrossCellGroupOf(cell) ?: downCellGroupOf(cell)
    fun acrossCellGroupOf(cell: Cell): CellGroup? {
        return acrossCellGroups.firstOrNull { cellGroup ->
            cell in cellGroup.cells
        }
    }

    fun downCellGroupOf(cell: Cell): CellGroup? {
        return downCellGroups.firstOrNull { cellGroup ->
            cell in cellGroup.cells
        }
    }

    /**
     * Uses the data-class equality of Clue, which includes position and cell, not the looser
     * sameAs.
     */
    fun cellGroupOf(clue: Clue) = acrossCellGroupOf(clue) ?: downCellGroupOf(clue)

    fun acrossCellGroupOf(clue: Clue): CellGroup? {
        return acrossCellGroups.firstOrNull { cellGroup ->
            cellGroup.clue == clue
        }
    }

    fun downCellGroupOf(clue: Clue): CellGroup? {
        return downCellGroups.firstOrNull { cellGroup ->
            cellGroup.clue == clue
        }
    }

    /**
     * The cell and numbering fields are mutable, and both take part in equals and hashCode, so
     * changing them alters how group lookups by clue match.
     */
    @Parcelize
    data class Clue(
        val position: Int,
        val question: String,
        var cell: Cell,
        var numbering: Numbering
    ) : Parcelable, Comparable<Clue> {
        companion object {
            val creator: Parcelable.Creator<Clue> by lazy { Clue::class.java.getField("CREATOR").get(null) as Parcelable.Creator<Clue> }
        }

        /**
         * Ordering depends only on numbering, so two clues with different questions can compare as
         * equal.
         */
        override fun compareTo(other: Clue): Int = numbering.compareTo(other.numbering)
        override fun toString() = "[$numbering]: $question"
        /**
         * Ignores position and cell and compares only the question text and the numbering.
         */
        fun sameAs(other: Clue) = (question == other.question) && (other.numbering == numbering)
        fun deriveHint(): Hint = Hint.from(question)
    }

    /**
     * The coordinates default to -1, so a default Cell indexes outside the solution matrix in
     * revealSolution and isAnswerCorrect.
     */
    @Parcelize
    data class Cell(
            val x: Int = -1,
            val y: Int = -1,
            var text: String = "",
            var acrossNumbering: Numbering? = null,
            var downNumbering: Numbering? = null,
            var inTransition: Boolean = false,
            var selectionState: SelectionState = DESELECTED,
            var state: State = UNKNOWN
    ) : MatrixElement, Parcelable {
        companion object {
            val creator: Parcelable.Creator<Cell> by lazy { Cell::class.java.getField("CREATOR").get(null) as Parcelable.Creator<Cell> }
        }

        enum class SelectionState {
            DESELECTED,
            SELECTED,
            EDITING
        }

        /**
         * Each state decides what a requested transition leads to. For example,
         * ANSWERED.moveTo(ERROR) gives ERROR, but ANSWERED.moveTo(EMPTY) stays ANSWERED. UNKNOWN
         * accepts any target, and EMPTY and REVEALED never leave through moveTo.
         */
        enum class State(private val symbol: String) {
            UNKNOWN("?") {
                override fun moveTo(state: State): State = state
            },
            EMPTY("*") {
                override fun moveTo(state: State) = EMPTY
            },
            FREE("-") {
                override fun moveTo(state: State) = when (state) {
                    ANSWERED, ERROR, REVEALED -> state
                    else -> FREE
                }
            },
            ANSWERED("A") {
                override fun moveTo(state: State) = when (state) {
                    FREE, ERROR, REVEALED -> state
                    else -> ANSWERED
                }
            },
            ERROR("X") {
                override fun moveTo(state: State) = when (state) {
                    FREE, ANSWERED, REVEALED -> state
                    else -> ERROR
                }
            },
            REVEALED("R") {
                override fun moveTo(state: State) = REVEALED
            };

            abstract fun moveTo(state: State): State
            /**
             * Prints the symbol in double quotes, so ANSWERED appears as "A", quotes included.
             */
            override fun toString(): String = "\"$symbol\""
        }

        /**
         * Only EMPTY cells count as sentinels for the matrix interface.
         */
        override fun isSentinel(): Boolean = isStateEmpty()

        override fun toString(): String {
            var string = "[$x, $y]: state: $state, selectionState: $selectionState\n"
            string += "[$x, $y]: text: $text\n"
            string += "[$x, $y]: across: $acrossNumbering, down: $downNumbering"
            return string
        }

        fun isStateNotEmpty() = state() != EMPTY
        fun isStateEmpty() = state() == EMPTY

        /**
         * Text is always replaced, but the state only becomes ANSWERED if the current state allows
         * it. A REVEALED cell keeps REVEALED with new text, and an EMPTY cell stays EMPTY.
         */
        fun updateText(answer: String) {
            this.text = answer
            updateState(ANSWERED)
        }

        /**
         * Indexes the solution matrix with this cell's own x and y.
         */
        fun revealSolution(crossword: Crossword) = reveal(crossword.solutionMatrix[x, y])

        fun reveal(answer: String) {
            text = answer
            updateState(REVEALED)
        }

        fun state() = state

        /**
         * Exact, case-sensitive string comparison with the solution entry. An unanswered cell is
         * correct only if the solution entry is itself empty.
         */
        fun isAnswerCorrect(crossword: Crossword) = (text == crossword.solutionMatrix[x, y])

        fun isRevealed() = state() == REVEALED
        fun hasError() = state() == ERROR

        fun isSelected() = selectionState == SELECTED
        fun isBeingEdited() = selectionState == EDITING

        fun select() {
            selectionState = SELECTED
        }

        fun deselect() {
            selectionState = DESELECTED
        }

        fun edit() {
            selectionState = EDITING
        }

        fun clearText() {
            text = ""
            free()
        }

        /**
         * All public state changes go through here, so the transition table in State governs them.
         */
        private fun updateState(state: State) {
            this.state = this.state.moveTo(state)
        }

        /**
         * Sets the state directly and skips the table. This is the only way a REVEALED or EMPTY
         * cell can become something else.
         */
        internal fun resetTo(dest: State) {
            this.state = dest
        }

        fun empty() = updateState(EMPTY)
        fun free() = updateState(FREE)
        fun answered() = updateState(ANSWERED)
        fun error() = updateState(ERROR)

        /**
         * Compares every field, including the mutable ones, so two distinct cell objects at the
         * same position are equal only while their text, numberings, flags and states all agree.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Cell) return false

            if (x != other.x) return false
            if (y != other.y) return false
            if (text != other.text) return false
            if (acrossNumbering != other.acrossNumbering) return false
            if (downNumbering != other.downNumbering) return false
            if (inTransition != other.inTransition) return false
            if (selectionState != other.selectionState) return false
            if (state != other.state) return false

            return true
        }

        /**
         * Built from the same mutable fields as equals, so the hash changes whenever text or state
         * changes. A cell kept in a hash-based collection can't be found there after it is
         * mutated.
         */
        override fun hashCode(): Int {
            var result = x.hashCode()
            result = 31 * result + y.hashCode()
            result = 31 * result + text.hashCode()
            result = 31 * result + (acrossNumbering?.hashCode() ?: 0)
            result = 31 * result + (downNumbering?.hashCode() ?: 0)
            result = 31 * result + inTransition.hashCode()
            result = 31 * result + selectionState.hashCode()
            result = 31 * result + state.hashCode()
            return result
        }

        /**
         * Prefers the across numbering when the cell starts both words.
         */
        fun getNumbering(): Numbering? = acrossNumbering ?: downNumbering
    }

    data class CellGroup(val clue: Clue, val cells: List<Cell>) {
        /**
         * Read once, when the group is made, so a later change to clue.numbering does not update
         * it.
         */
        val direction: Direction = clue.numbering.direction

        fun select() = cells.forEach(Cell::select)
        fun deselect() = cells.forEach(Cell::deselect)
        /**
         * True only when the first EDITING cell is found and every other cell is SELECTED.
         * Subtracting removes just that one cell, so a second EDITING cell makes this false. For
         * example, one EDITING cell plus three SELECTED cells gives true, while all four SELECTED
         * gives false.
         */
        fun isSelected() = cells.firstOrNull(Cell::isBeingEdited)?.let {
            (cells - it).all(Cell::isSelected)
        } ?: false

        fun clearText() = cells.forEach(Cell::clearText)
        /**
         * Used after clearText, because a cell at a crossing may already have been forced to FREE
         * by the other group. Doing it twice leaves the same result.
         */
        fun reset() = cells.forEach { it.resetTo(FREE) } // force free() into cell states
        fun isRevealed() = cells.all(Cell::isRevealed)
        fun nonEmptyCells(): Int = cells.count { cell ->
            cell.text.isNotEmpty()
        }

        operator fun contains(cell: Cell) = cells.contains(cell)
        fun correctCells(crossword: Crossword) = cells.filter { cell -> cell.isAnswerCorrect(crossword) }
        fun isAnswerCorrect(crossword: Crossword) = cells.all { cell -> cell.isAnswerCorrect(crossword) }
    }

    /**
     * Describes the first parenthesised group of digits, hyphens and commas in a clue question,
     * usually the answer length.
     */
    data class Hint(val range: IntRange, val length: Int, val hintText: String) {
        companion object {
            /**
             * Collects every match but keeps only the first, with its parentheses. For "Capital
             * (5)" it gives "(5)". No match gives "".
             */
            private fun hintTextFrom(question: String): String =
                "\\([\\d\\-,]+\\)"
                        .toRegex()
                        .findAll(question)
                        .toList()
                        .let { matches ->
                            if (matches.isNotEmpty()) {
                                val first = matches.first()
                                return@let first.value
                            }

                            return@let ""
                        }

            /**
             * Adds up every number inside the hint. For example, "(5,3)" gives 8 and "(4-4)" gives
             * 8, while no hint gives 0.
             */
            private fun length(question: String): Int = hintTextFrom(question).let { hint ->
                if (hint.isEmpty()) return@let 0

                return@let "\\d+"
                        .toRegex()
                        .findAll(hint)
                        .map { it.value.toInt() }
                        .let { lengths ->
                            if (lengths.firstOrNull() != null) lengths.reduce { acc, i -> acc + i } else 0
                        }
            }

            /**
             * Starts at the first position of the hint text in the question and ends at start plus
             * hint length. For example, "Capital (5)" gives 8..11. No hint gives 0..0.
             */
            private fun range(question: String): IntRange = hintTextFrom(question).let { hint ->
                if (hint.isEmpty()) return@let IntRange(0, 0)
                val first = question.indexOf(hint)
                return@let IntRange(first, first + hint.length)
            }

            fun from(question: String): Hint = Hint(
                    range(question),
                    length(question),
                    hintTextFrom(question))
        }
    }

    /**
     * Every field starts null, so leaving out any required setter makes build throw
     * IllegalStateException.
     */
    class Builder(
        private var name: String? = null,
        private var type: String? = null,
        private var author: String? = null,
        private var date: String? = null,
        private var acrossClues: List<Clue>? = null,
        private var downClues: List<Clue>? = null,
        private var inputMatrix: CrosswordMatrix? = null,
        private var solutionMatrix: StringMatrix? = null,
        private var specialInstructions: String? = null
    ) {
        fun name(name: String) = apply { this.name = name }
        fun type(type: String) = apply { this.type = type }
        fun author(author: String) = apply { this.author = author }
        fun date(date: String) = apply { this.date = date }
        fun acrossClues(clues: List<Clue>) = apply { this.acrossClues = clues }
        fun downClues(clues: List<Clue>) = apply { this.downClues = clues }
        fun inputMatrix(matrix: CrosswordMatrix) = apply { this.inputMatrix = matrix }
        fun solutionMatrix(matrix: StringMatrix) = apply { this.solutionMatrix = matrix }
        fun specialInstructions(instructions: String) = apply { this.specialInstructions = instructions }

        /**
         * Arguments are checked in order: null checks, non-empty clue lists, a square input matrix
         * with positive width, and a solution matrix of the same size. The inputMatrix!! is
         * reached only after inputMatrix has passed its own null check. A missing
         * specialInstructions becomes "".
         */
        fun build(): Crossword = Crossword(
            checkNotNull(this.name),
            checkNotNull(this.type),
            checkNotNull(this.author),
            checkNotNull(this.date),
            checkNotNull(this.acrossClues).also { acrossClues -> check(acrossClues.isNotEmpty()) },
            checkNotNull(this.downClues).also { downClues -> check(downClues.isNotEmpty()) },
            checkNotNull(this.inputMatrix).also { matrix ->
                check(matrix.width > 0)
                check(matrix.width == matrix.height)
            },
            checkNotNull(this.solutionMatrix).also { matrix ->
                check(matrix.size == inputMatrix!!.size)
            },
            this.specialInstructions ?: ""
        )
    }
}
