/*
 * Picks a level icon for a sudoku row from the level name, loads it into the row's badged icon,
 * then has GameIconRenderer draw the play-status badge over it.
 */
package com.calbevel.ink.metro.puzzles.sudoku.ui

import android.view.View
import com.calbevel.ink.metro.puzzles.common.ui.BadgedIcon
import com.calbevel.ink.metro.puzzles.index.ui.ListItem
import unnamed.DrawableLoader
import unnamed.DrawableResources3
import unnamed.GameIconRenderer
import unnamed.R

/**
 * Shows a sudoku's icon in its row: the icon of its level, badged with how far it was played.
 */
class SudokuBadgedIconRenderer(itemView: View) {

    private val icon: BadgedIcon = itemView.findViewById(R.id.badgedIcon)

    fun render(item: ListItem.SudokuItem) {
        // Matching is on the upper-cased level, so "easy" and "Easy" both pick the level 2 icon.
        // Two names lead to each of levels 3 and 4, and any unlisted name falls to the level 5
        // icon.
        val iconRes = when (item.level.uppercase()) {
            "GENTLE" -> DrawableResources3.ic_sudoku_level_1_gentle
            "EASY" -> DrawableResources3.ic_sudoku_level_2_easy
            "INTERMEDIATE", "MODERATE" -> DrawableResources3.ic_sudoku_level_3_moderate
            "EXPERT", "TOUGH" -> DrawableResources3.ic_sudoku_level_4_tough
            else -> DrawableResources3.ic_sudoku_level_5_diabolical
        }
        icon.setIcon(DrawableLoader.load(icon.context, iconRes))
        GameIconRenderer.renderBadge(icon, item.playStatus)
    }
}
