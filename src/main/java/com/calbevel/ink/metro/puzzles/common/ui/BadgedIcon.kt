/*
 * Composite view that shows an icon image and a separate badge image from an inflated binding. At
 * construction, the init block reads sizes and drawables from the BadgedIcon styleable and applies
 * them to the two child views. Afterward, callers can replace either drawable and show or hide the
 * badge.
 */
package com.calbevel.ink.metro.puzzles.common.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import unnamed.BadgedIconBinding
import unnamed.DrawableLoader
import unnamed.R
import unnamed.gone
import unnamed.visible

class BadgedIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block so it is inflated before init sets sizes and drawables on its
     * views; attachToParent true adds those views to this layout.
     */
    val binding: BadgedIconBinding = BadgedIconBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.BadgedIcon, 0, 0).apply {
            try {
                // The defaults of 16 and 72 are raw pixels, not dp, because getDimensionPixelSize
                // returns its default value unchanged.
                setBadgeSize(getDimensionPixelSize(R.styleable.BadgedIcon_badge_size, 16))
                setIconSize(getDimensionPixelSize(R.styleable.BadgedIcon_icon_size, 72))
                // -1 marks an unset attribute, so an absent drawable leaves the image view as
                // inflated instead of loading resource -1.
                getResourceId(R.styleable.BadgedIcon_icon_drawable, -1).takeIf { it != -1 }?.let { setIcon(DrawableLoader.load(context, it)) }
                getResourceId(R.styleable.BadgedIcon_badge_drawable, -1).takeIf { it != -1 }?.let { setBadge(DrawableLoader.load(context, it)) }
                invalidate()
            } finally {
                // The TypedArray must be recycled even if loading a drawable throws.
                recycle()
            }
        }
    }

    private fun setBadgeSize(@Px size: Int) = binding.statusBadge.updateLayoutParams {
        width = size
        height = size
    }

    private fun setIconSize(@Px size: Int) = binding.crosswordIcon.updateLayoutParams {
        width = size
        height = size
    }

    fun hideBadge() = binding.statusBadge.gone()

    fun showBadge() = binding.statusBadge.visible()

    /**
     * Passing null clears the badge image without changing its visibility; hideBadge is what
     * removes it.
     */
    fun setBadge(drawable: Drawable?) {
        binding.statusBadge.setImageDrawable(drawable)
        invalidate()
    }

    fun setIcon(drawable: Drawable?) {
        binding.crosswordIcon.setImageDrawable(drawable)
        invalidate()
    }

    companion object
}
