/*
 * Checkable image view that switches between an unchecked drawable, taken from the image set in
 * XML, and an optional checked drawable and background from its own attributes. applyChecked is
 * the single path that changes both the checked flag and the visuals; init, setChecked, toggle and
 * restore all go through it. The checked flag is saved in a Bundle next to the superclass state.
 */
package com.calbevel.ink.metro.puzzles.common.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import unnamed.DrawableLoader
import unnamed.R

class ToggleControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(
    context,
    attrs,
    defStyleAttr
), Checkable {

    /**
     * Captured from the image the superclass constructor loaded from XML, so the view needs one
     * set; a null drawable here fails this non-null property during construction.
     */
    private val uncheckedDrawable: Drawable = drawable

    private var checkedDrawable: Drawable? = null
    private var checkedBackground: Drawable? = null
    private var checked: Boolean = false

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ToggleControl, 0, 0).apply {
            try {
                val checkedDrawableId = getResourceId(R.styleable.ToggleControl_checked_drawable, -1)
                val checkedBackgroundId = getResourceId(R.styleable.ToggleControl_checked_background, -1)
                // An unset attribute yields -1 and leaves the checked drawable or background null,
                // so the checked state then shows no image or no background.
                checkedDrawable = checkedDrawableId.takeIf { it != -1 }?.let { DrawableLoader.load(context, it) }
                checkedBackground = checkedBackgroundId.takeIf { it != -1 }?.let { DrawableLoader.load(context, it) }
                checked = getBoolean(R.styleable.ToggleControl_checked, false)
                // Applies the XML checked value right away, so a view declared checked shows its
                // checked visuals from the start.
                applyChecked(checked)
            } finally {
                recycle()
            }
        }

    }

    private fun applyChecked(newState: Boolean) {
        val background: Drawable?
        val drawable: Drawable?

        when(newState) {
            true -> {
                background = checkedBackground
                drawable = checkedDrawable
            }
            false -> {
                // Clearing the background also removes any background set in XML the first time
                // the view is unchecked, including during construction.
                background = null
                drawable = uncheckedDrawable
            }
        }

        setImageDrawable(drawable)
        setBackground(background)
        checked = newState
    }

    override fun isChecked(): Boolean = checked

    override fun onRestoreInstanceState(savedState: Parcelable?) {
        (savedState as? Bundle)?.let {
            // getBoolean returns false if the key is missing, so a Bundle without this entry
            // restores the view as unchecked.
            applyChecked(it.getBoolean(KEY_BUNDLE_CHECKED))
            super.onRestoreInstanceState(it.getParcelable<Parcelable>(KEY_BUNDLE_SUPER_STATE))
        }
    }

    override fun onSaveInstanceState(): Parcelable? =
        Bundle().apply {
            putParcelable(KEY_BUNDLE_SUPER_STATE, super.onSaveInstanceState())
            putBoolean(KEY_BUNDLE_CHECKED, checked)
        }

    override fun setChecked(checked: Boolean) {
        applyChecked(checked)
    }

    override fun toggle() {
        // Assigning the isChecked property calls setChecked, so toggling also goes through
        // applyChecked.
        isChecked = !isChecked
    }

    companion object {
        /**
         * Save and restore share these keys; renaming one means state saved earlier is no longer
         * found when restoring.
         */
        private const val KEY_BUNDLE_SUPER_STATE = "BUNDLE_SUPER_STATE"
        private const val KEY_BUNDLE_CHECKED = "BUNDLE_STATE_CHECKED"
    }
}
