/*
 * Material button that reads a variant and its text from XML attributes and styles itself as a
 * primary or secondary button. The init block resolves the attributes, stores the variant and
 * calls applyButtonVariant. That method sets the padding, corner radius, zero insets and zero
 * stroke, then overrides text appearance, ripple, background and border per variant. setFullWidth
 * can later replace the layout params and horizontal padding. It reuses the same two padding
 * values taken from dimension resources.
 */
package uicomponents.common.ui.views.components.simple

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import unnamed.AttrResources
import unnamed.ButtonVariant
import unnamed.ColorResources
import unnamed.DimenResources
import unnamed.LazyFactory
import unnamed.StyleResources
import unnamed.StyleableResources

class InkButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = AttrResources.materialButtonStyle,
    defStyleRes: Int = 0
) : MaterialButton(context, attrs, defStyleAttr) {

    /**
     * Defaults to PRIMARY; its ordinal is the fallback when the XML attribute is absent.
     */
    private var buttonVariant: ButtonVariant = ButtonVariant.PRIMARY

    private val mediumPadding by LazyFactory.create { resources.getDimensionPixelSize(DimenResources.medium_padding) }
    private val xxLargePadding by LazyFactory.create { resources.getDimensionPixelSize(DimenResources.xxlarge_padding) }

    init {
        // defStyleAttr and defStyleRes supply values for attributes the XML leaves out.
        val attributeSet = context.obtainStyledAttributes(attrs, StyleableResources.InkButton, defStyleAttr, defStyleRes)
        val buttonVariant = attributeSet.getInt(StyleableResources.InkButton_buttonVariant, this.buttonVariant.ordinal)
        val buttonText = attributeSet.getString(StyleableResources.InkButton_buttonText)

        setText(buttonText)
        // The stored int is an index into ButtonVariant.values(), so attribute value 0 selects the
        // first declared constant; a value past the last constant throws
        // ArrayIndexOutOfBoundsException.
        this.buttonVariant = ButtonVariant.values()[buttonVariant]
        // The typed array is recycled once both values are read, since applyButtonVariant reads
        // only resources and fields.
        attributeSet.recycle()
        applyButtonVariant()
    }

    fun getButtonVariant() = this.buttonVariant

    private fun applyButtonVariant() {
        val reducedPadding = resources.getDimensionPixelSize(DimenResources.no_margin)
        insetTop = reducedPadding
        insetBottom = reducedPadding
        cornerRadius = resources.getDimensionPixelSize(DimenResources.button_corner_radius)
        // Padding is equal on all sides here; setFullWidth later swaps the horizontal values.
        setPadding(mediumPadding, mediumPadding, mediumPadding, mediumPadding)
        // Clearing the state list animator removes the elevation animation the Material style
        // applies on press.
        stateListAnimator = null
        includeFontPadding = false
        // PRIMARY keeps this zero stroke; only SECONDARY sets a visible border below.
        strokeWidth = resources.getDimensionPixelOffset(DimenResources.no_dimens)

        when (buttonVariant) {
            ButtonVariant.PRIMARY -> {
                setButtonTextAppearance(StyleResources.TextAppearance_ButtonPrimary)
                rippleColor = ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.colour_primary_button_ripple))
            }

            ButtonVariant.SECONDARY -> {
                setButtonTextAppearance(StyleResources.TextAppearance_ButtonSecondary)
                // Background color and tint both use the transparent color and the foreground is
                // cleared, leaving the stroke and ripple as the visible styling.
                setBackgroundColor(ContextCompat.getColor(context, ColorResources.background_button_transparent))
                foreground = null
                backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.background_button_transparent))
                rippleColor = ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.colour_secondary_button_ripple))
                strokeWidth = resources.getDimensionPixelOffset(DimenResources.button_stroke_width)
                strokeColor = ColorStateList.valueOf(ContextCompat.getColor(context, ColorResources.colour_secondary_button_border))
            }
        }
    }

    private fun setButtonTextAppearance(@StyleRes textAppearance: Int) {
        this.setTextAppearance(textAppearance)
    }

    fun setFullWidth(isFullWidth: Boolean) {
        // Replaces any existing params with plain ViewGroup.LayoutParams, so margins or
        // container-specific fields set earlier are not kept.
        layoutParams = ViewGroup.LayoutParams(
            if (isFullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Full width uses mediumPadding left and right; wrap content uses the larger
        // xxLargePadding, and vertical padding stays mediumPadding in both cases.
        val horizontalPadding = if (isFullWidth) mediumPadding else xxLargePadding
        setPadding(horizontalPadding, mediumPadding, horizontalPadding, mediumPadding)
    }
}
