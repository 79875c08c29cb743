package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword

/**
 * A clue's text for the clue lists: the question, with its length hint, such as "(5)", in bold.
 */
class ClueTextBuilder(private val clue: Crossword.Clue, private val context: Context) {

    fun build(): CharSequence {
        val text = SpannableString(clue.question)
        val range = clue.deriveHint().range
        if (!range.isEmpty() && range.first >= 0 && range.last < text.length) {
            text.setSpan(StyleSpan(Typeface.BOLD), range.first, range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
}
