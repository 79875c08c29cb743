package unnamed

import android.app.Activity
import android.content.Intent

/**
 * Starts the crossword screen (puzzles.crosswords.ui.CrosswordActivity, declared in the manifest)
 * for a stored crossword, with the id extra that the screen reads. The screen is named rather than
 * referenced while its classes are not in the build.
 */
object CrosswordsActivity {

    private const val CROSSWORD_SCREEN = "com.calbevel.ink.metro.puzzles.crosswords.ui.CrosswordActivity"

    private const val EXTRA_CROSSWORD_ID = "com.calbevel.ink.metro.puzzles.intent.extra.crossword.id"

    fun builder(activity: Activity) = Builder(activity)

    class Builder(private val activity: Activity) {

        private var crosswordId = -1

        fun crosswordId(id: Int) = apply { crosswordId = id }

        fun launch() {
            activity.startActivity(
                Intent().setClassName(activity, CROSSWORD_SCREEN).putExtra(EXTRA_CROSSWORD_ID, crosswordId)
            )
        }
    }
}
