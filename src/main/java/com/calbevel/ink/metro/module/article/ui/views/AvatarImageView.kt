/*
 * Shows an author avatar clipped to an oval. The view starts with a placeholder image, and
 * loadAvatar then uses Glide to fetch a URL that is sized from the view's layout dimensions.
 */
package com.calbevel.ink.metro.module.article.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.bumptech.glide.Glide
import com.calbevel.ink.metro.R
import dagger.hilt.android.AndroidEntryPoint
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.model.article.AuthorImageData
import unnamed.imageModelOf
import unnamed.pixelsToDp
import unnamed.resolveDrawable
import unnamed.withPlaceholder

@AndroidEntryPoint
class AvatarImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Hilt_AvatarImageView(context, attrs, defStyleAttr) {

    private val placeholderDrawable: Drawable? = context.getDrawable(R.drawable.ic_avatar_placeholder)

    /**
     * Must be assigned before loadAvatar runs; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageUrlFormatter: ImageUrlFormatter

    init {
        setImageDrawable(placeholderDrawable)
        background = context.resolveDrawable(R.drawable.avatar_oval)
        // With the oval background set, clipToOutline crops the drawn image to that oval.
        clipToOutline = true
    }

    private fun buildAvatarUrl(avatarData: AuthorImageData): String {
        // The sizes come from layoutParams rather than from the measured size, so layout params
        // must already be attached when a load starts.
        val widthInDPs = context.pixelsToDp(layoutParams.width)
        val heightInDPs = context.pixelsToDp(layoutParams.height)

        return imageUrlFormatter.buildUrlForId(
            imageId = avatarData.id,
            widthInDPs = widthInDPs,
            heightInDPs = heightInDPs
        )
    }

    /**
     * The same placeholderDrawable shown at construction stays visible until Glide delivers the
     * image.
     */
    fun loadAvatar(avatarData: AuthorImageData) {
        val imageUrl = buildAvatarUrl(avatarData)

        // The placeholder also serves as the error drawable
        Glide.with(this)
            .load(imageModelOf(imageUrl))
            .withPlaceholder(placeholderDrawable, placeholderDrawable)
            .into(this)
    }
}
