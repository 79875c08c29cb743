package unnamed

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment

/** Colours between two colours, as the meter bar's background moves from its start colours to its end colours. */
object ColorInterpolator {

    /** The colour [fraction] of the way from [startColor] (0) to [endColor] (1), each ARGB channel alike. */
    fun interpolate(startColor: Int, endColor: Int, fraction: Float): Int =
        ColorUtils.blendARGB(startColor, endColor, fraction)
}

/** The colour of the resource [id] in this fragment's theme. */
fun Fragment.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(requireContext(), id)
