package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat

/**
 * The home feed's stories tile (item_storifyme) as the tile factory shows it: its header, its
 * loading spinner and the stories' errors.
 */
object CalbedexMeUi {
    /** The tile's header in the feed's section-header style (tile_section_header): a bold heading in the headline colour. */
    fun styleHeader(header: View) {
        header.findViewById<TextView>(R.id.heading)?.apply {
            setTextColor(ContextCompat.getColor(context, R.color.color_on_headline))
            textSize = 18f
            setTypeface(typeface, Typeface.BOLD)
        }
    }

    /** The stories SDK reported an error. */
    fun showError(context: Context) {
        Toast.makeText(context, R.string.calbedex_me_error, Toast.LENGTH_SHORT).show()
    }

    /** The stories arrived: the tile's spinner goes. */
    fun hideSpinner(context: Context) {
        (context as? Activity)?.findViewById<View>(R.id.calbedex_me_spinner)?.visibility = View.GONE
    }
}
