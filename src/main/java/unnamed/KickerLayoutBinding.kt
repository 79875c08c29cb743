/*
 * Inflates the kicker layout into a parent that cannot be null, and resolves the icon and kicker
 * text once, when the binding is built.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Binding of kicker_layout: the live icon and the kicker's text of a story tile's KickerLayout.
 */
class KickerLayoutBinding private constructor(private val root: View) : ViewBinding {

    /**
     * Both lookups run in property initializers, so each binding searches the inflated tree only
     * once.
     */
    val icon: ImageView = root.findViewById(R.id.icon)
    val kickerText: TextView = root.findViewById(R.id.kicker_text)

    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): KickerLayoutBinding {
            val view = inflater.inflate(R.layout.kicker_layout, parent, false)
            if (attachToParent) parent.addView(view)
            return KickerLayoutBinding(view)
        }
    }
}
