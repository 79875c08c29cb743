/*
 * Inflates the section-heading layout, whose root is itself the heading TextView, and wraps it in
 * a binding.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binds layout_index_header_item: the heading text of a section of today's puzzles. */
class ItemHeaderBinding private constructor(@JvmField val headerText: TextView) : ViewBinding {

    override fun getRoot(): TextView = headerText

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemHeaderBinding {
            // The cast holds only while the layout's root element is a TextView; any other root
            // type throws ClassCastException here.
            val root = inflater.inflate(R.layout.layout_index_header_item, parent, false) as TextView
            if (attachToParent) parent?.addView(root)
            return ItemHeaderBinding(root)
        }
    }
}
