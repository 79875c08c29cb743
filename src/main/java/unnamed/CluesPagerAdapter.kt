/*
 * Keeps the crossword's clues in one list, across clues then down clues, and builds one ViewPager
 * page per clue, with each page view serving as its own key object.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword

/**
 * One page per clue, the across clues first and then the down ones.
 */
class CluesPagerAdapter(private val context: Context) : PagerAdapter() {

    private val clues = mutableListOf<Crossword.Clue>()

    fun setCrossword(crossword: Crossword) {
        // Clearing first lets a second crossword replace the list rather than extend it.
        clues.clear()
        clues.addAll(crossword.acrossClues)
        clues.addAll(crossword.downClues)
        notifyDataSetChanged()
    }

    fun getClueAt(position: Int): Crossword.Clue = clues[position]

    /**
     * Returns -1 when no clue matches, so callers should check the result before paging to it.
     */
    fun positionOf(clue: Crossword.Clue): Int = clues.indexOfFirst { it.sameAs(clue) }

    override fun getCount(): Int = clues.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val clue = clues[position]
        val page = LayoutInflater.from(context).inflate(R.layout.layout_clue, container, false)
        // A clue numbered 12 with direction ACROSS reads "12 Across": the direction's name is
        // lowercased, then its first letter is raised.
        page.findViewById<TextView>(R.id.clueNumber).text =
            "${clue.numbering.value} ${clue.numbering.direction.name.lowercase().replaceFirstChar { it.uppercase() }}"
        page.findViewById<TextView>(R.id.clueText).text = ClueTextBuilder(clue, context).build()
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
