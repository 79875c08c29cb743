/*
 * Loads a story image into this view with Glide, showing a solid colour drawable as placeholder
 * and on error. With a thumbnail URL the request runs at high priority, shows the thumbnail first
 * and cross-fades to the full image. Without one it runs at normal priority with no transition.
 */
package uicomponents.homepage.ui.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.bumptech.glide.RequestManager

import unnamed.ColorResources
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory as CrossFadeFactory
import com.bumptech.glide.load.engine.DiskCacheStrategy as DiskCacheStrategies
import com.bumptech.glide.request.RequestOptions as ImageOptions
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions as TransitionOptions
import androidx.core.net.toUri

class StoryTileImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    val newOptions: ImageOptions
    /**
     * Base options: a 10000 ms timeout and Glide's automatic disk cache strategy.
     */
    val options: ImageOptions = ImageOptions()
            .timeout(10000)
            .diskCacheStrategy(DiskCacheStrategies.AUTOMATIC)
    private val placeholder: ColorDrawable
    val factory: CrossFadeFactory

    fun loadImage(
        imageUrl: String?,
        thumbnailUrl: String?,
        requestManager: RequestManager
    ) {
        // A null or empty image URL loads the placeholder drawable itself, so the tile still shows
        // the placeholder colour.
        val requestBuilder = if (!imageUrl.isNullOrEmpty()) {
            requestManager.load(imageUrl.toUri() as Any)
        } else {
            requestManager.load(placeholder as Any)
        }
        // The thumbnail branch ends in into, which returns a non-null target, so the fallback
        // after ?: runs only when thumbnailUrl is null or empty.
        thumbnailUrl.takeUnless { it.isNullOrEmpty() }?.run {
            val thumbnailRequest = requestManager.load(this.toUri())
            requestBuilder
                .apply(newOptions)
                .transition(TransitionOptions.with(factory))
                .thumbnail(thumbnailRequest)
                .into(this@StoryTileImageView)
        } ?: kotlin.run {
            requestBuilder
                .apply(options.priority(Priority.NORMAL))
                .placeholder(placeholder)
                .error(placeholder)
                .into(this@StoryTileImageView)
        }
    }

    companion object {}

    /**
     * Init blocks and property initialisers run in declaration order, so options is already built
     * when newOptions is derived from it here.
     */
    init {
        placeholder = ColorDrawable(ContextCompat.getColor(context, ColorResources.cloudy_blue))
        newOptions = options.priority(Priority.HIGH).placeholder(placeholder).error(placeholder)
        factory = CrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()
    }
}
