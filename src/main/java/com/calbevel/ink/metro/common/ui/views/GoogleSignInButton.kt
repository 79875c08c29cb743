/*
 * Custom view that inflates the Google sign-in button layout into itself. If the XML sets a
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

class GoogleSignInButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr
) {
    init {
        LayoutInflater.from(context).inflate(
            R.layout.button_google_signin,
            this
        )
        // Reading the attribute must come after inflation, because the label view exists only once
        // the layout has been added.
        applyTextAttribute(attrs)
    }

    @SuppressLint("Recycle")
    private fun applyTextAttribute(attrs: AttributeSet?) {
        val attributesArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.GoogleSignInButton,
            0,
            0
        )
        try {
            val text =
                rootView.findViewById<TextView>(R.id.buttonCtaText)
            val textViewText =
                attributesArray.getString(R.styleable.GoogleSignInButton_text)
            // A null or empty value keeps the label text from the layout.
            if (!textViewText.isNullOrEmpty()) {
                text.text = textViewText
            }
        } finally {
            // Runs in finally so the TypedArray is recycled even when the lookup throws.
            attributesArray.recycle()
        }
    }
}
