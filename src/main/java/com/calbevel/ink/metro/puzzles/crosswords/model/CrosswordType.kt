/*
 * The crossword kinds and their display labels. toString returns the label rather than the
 * constant name.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

enum class CrosswordType(private val type: String) {
    QUICK("Quick"), CRYPTIC("Cryptic");

    override fun toString(): String {
        return type
    }
    companion object {
        /**
         * Matches the input against the labels, ignoring case. For example, "cryptic" returns
         * "Cryptic", and an unmatched input returns an empty string.
         */
        fun format(type: String): String =
            CrosswordType.values().filter { type.equals(it.toString(), ignoreCase = true) }
                .let { if (it.isNotEmpty()) it[0].toString() else "" }
    }
}
