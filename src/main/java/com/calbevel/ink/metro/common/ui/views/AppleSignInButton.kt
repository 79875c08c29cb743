/*
 * Custom view that inflates the Apple sign-in button layout into itself. If the XML sets a
 * non-empty text attribute, that text replaces the label of the layout's buttonCtaText view.
 */
package com.calbevel.ink.metro.common.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.calbevel.ink.metro.R

class AppleSignInButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {
    init {
        LayoutInflater.from(context).inflate(R.layout.button_apple_signin, this)
        // This must run after inflation, because the label view exists only once the layout has
        // been added as a child.
        applyTextAttribute(attrs)
    }

    @SuppressLint("Recycle")
    private fun applyTextAttribute(attrs: AttributeSet?) {
        val attributesArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.AppleSignInButton,
            0,
            0
        )
        try {
            // During init the view has no parent yet, so rootView is this view and the lookup
            // searches the layout just inflated.
            val text =
                rootView.findViewById<TextView>(R.id.buttonCtaText)
            val textViewText =
                attributesArray.getString(R.styleable.AppleSignInButton_text)
            // A missing or empty attribute leaves the label text from the layout unchanged.
            if (!textViewText.isNullOrEmpty()) {
                text.text = textViewText
            }
        } finally {
            // The recycle call sits in finally so the TypedArray is returned even if the lookup or
            // assignment throws.
            attributesArray.recycle()
        }
    }
}
