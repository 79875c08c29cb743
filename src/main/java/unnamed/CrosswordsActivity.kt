package unnamed

import android.app.Activity
import android.content.Intent
import com.calbevel.ink.metro.puzzles.crosswords.ui.CrosswordActivity

/**
 * Starts the crossword screen for a stored crossword, with the id extra that the screen reads.
 */
object CrosswordsActivity {

    private const val EXTRA_CROSSWORD_ID = "com.calbevel.ink.metro.puzzles.intent.extra.crossword.id"

    fun builder(activity: Activity) = Builder(activity)

    class Builder(private val activity: Activity) {

        private var crosswordId = -1

        fun crosswordId(id: Int) = apply { crosswordId = id }

        fun launch() {
            activity.startActivity(
                Intent(activity, CrosswordActivity::class.java).putExtra(EXTRA_CROSSWORD_ID, crosswordId)
            )
        }
    }
}
