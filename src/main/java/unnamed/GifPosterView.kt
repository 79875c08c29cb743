package unnamed

import android.content.Context
import android.graphics.ImageDecoder
import android.graphics.Outline
import android.graphics.drawable.Animatable
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import java.nio.ByteBuffer

/**
 * A story item's GIF poster: the story's GIF, animated over the item's image and clipped to its
 * [cornerRadius].
 */
class GifPosterView(context: Context) : AppCompatImageView(context) {
    var isGifPosterEnabled = true
    var cornerRadius = 0f
        set(value) {
            field = value
            invalidateOutline()
        }

    init {
        scaleType = ScaleType.CENTER_CROP
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) =
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
        }
        clipToOutline = true
    }

    fun isGifEnabled() = isGifPosterEnabled

    /** The GIF's bytes; ones that do not decode (or before API 28, which decodes GIFs) leave the view empty. */
    fun setBytes(bytes: ByteArray) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
        setImageDrawable(
            try {
                ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)))
            } catch (e: Exception) {
                null
            }
        )
    }

    fun start() {
        (drawable as? Animatable)?.start()
    }

    fun stop() {
        (drawable as? Animatable)?.stop()
    }
}
