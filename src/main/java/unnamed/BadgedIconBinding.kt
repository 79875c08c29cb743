/*
 * Binds a merged icon layout by inflating it into the parent and then looking up its two image
 * views there, so the parent itself serves as the binding's root.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/** Binds layout_badge_icon, merged into a badged icon: the icon and its status badge. */
class BadgedIconBinding private constructor(
    private val root: ViewGroup,
    val crosswordIcon: ImageView,
    val statusBadge: ImageView
) : ViewBinding {

    override fun getRoot(): ViewGroup = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): BadgedIconBinding {
            // The inflated view is not used; the children are looked up on the parent afterwards.
            inflater.inflate(R.layout.layout_badge_icon, parent, attachToParent)
            return BadgedIconBinding(parent, parent.findViewById(R.id.crosswordIcon), parent.findViewById(R.id.statusBadge))
        }
    }
}
