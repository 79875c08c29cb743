package unnamed

import android.view.View
import com.calbevel.ink.metro.puzzles.common.ui.BadgedIcon
import com.calbevel.ink.metro.puzzles.crosswords.model.CrosswordType
import com.calbevel.ink.metro.puzzles.crosswords.model.GamePlayStatus
import com.calbevel.ink.metro.puzzles.index.ui.ListItem

/**
 * Shows a crossword's icon in its row: the icon of its type, badged with how far it was played.
 */
class GameIconRenderer(itemView: View) {

    private val icon: BadgedIcon = itemView.findViewById(R.id.badgedIcon)

    fun render(item: ListItem.CrosswordItem) {
        val iconRes = when (item.name) {
            CrosswordType.CRYPTIC.toString() -> DrawableResources3.ic_cryptic_crossword
            else -> DrawableResources3.ic_quick_crossword
        }
        icon.setIcon(DrawableLoader.load(icon.context, iconRes))
        renderBadge(icon, item.playStatus)
    }

    companion object {

        /** Paused for a game in progress, success for a completed one, none before it starts. */
        fun renderBadge(icon: BadgedIcon, playStatus: GamePlayStatus) {
            when (playStatus) {
                GamePlayStatus.NOT_STARTED -> icon.hideBadge()
                GamePlayStatus.IN_PROGRESS -> {
                    icon.setBadge(DrawableLoader.load(icon.context, DrawableResources3.ic_badge_paused))
                    icon.showBadge()
                }
                GamePlayStatus.COMPLETED -> {
                    icon.setBadge(DrawableLoader.load(icon.context, DrawableResources3.ic_badge_success))
                    icon.showBadge()
                }
            }
        }
    }
}
