package unnamed

import android.content.Context
import android.util.AttributeSet
import com.otaliastudios.zoom.ZoomLayout

/**
 * The crossword's zoomable frame: the library's zoom layout, moved to a zoom level and pan at once.
 */
open class BaseZoomLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ZoomLayout(context, attrs, defStyleAttr) {

    fun zoomTo(zoom: Float, x: Float, y: Float, animate: Boolean) = moveTo(zoom, x, y, animate)
}
