/*
 * Shows the last helper-screen page, which has an exit button. setupViews finds the button, makes
 * a tap send a CLOSE_VIEW action to the reader's action manager, and styles the button from the
 * exitButton entry of the helper-screen styling, which it reads through getMHelperScreenStyle()
 * inherited from FragmentHelperScreen. Each style field is applied only when configured, apart
 * from the background colour.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import com.sollario.configlib.model.ButtonStyle
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.styling.IStylingManager
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.utilities.ColourUtils

open class FragmentHelperScreenFinalPage : com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreen() {
    protected open var mExitButton: AppCompatButton? = null
    override fun getLayout(): Int {
        return R.layout.fragment_reader_helperscreen_finalpage
    }

    /**
     * Nothing is wired or styled when the layout has no helperScreen_exitButton; any failure
     * during setup is reported and the remaining styling is skipped.
     */
    override fun setupViews(root: View) {
        super.setupViews(root)

        try {
            mExitButton = root.findViewById(R.id.helperScreen_exitButton)
            if (mExitButton != null) {
                mExitButton?.setOnClickListener(View.OnClickListener { view ->
                    try {
                        // Inside the lambda, javaClass is the fragment's runtime class. The
                        // handler itself closes nothing: it only sends the action.
                        ReaderManagerInstance.getInstance().actionManager.notify(Action(Action.ActionName.CLOSE_VIEW, javaClass.simpleName))
                    } catch (ex: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreen::class.java.simpleName, ex))
                    }
                })

                // Style.
                if (getMHelperScreenStyle() != null && getMHelperScreenStyle()?.exitButton != null) {
                    val style: ButtonStyle = getMHelperScreenStyle()?.exitButton!!
                    // The background is set whenever an exit-button style exists, even if the
                    // converted colour is transparent, unlike the text colour below.
                    mExitButton?.setBackgroundColor(ColourUtils.convertRgbToColour(style!!.backgroundColor))

                    // Set text colour.
                    val colour = if (!TextUtils.isEmpty(style.font?.color)) style.font?.color else style.getTextColor()
                    val textColour = ColourUtils.convertRgbToColour(colour)
                    // A colour that converts to Color.TRANSPARENT is skipped, leaving the layout's
                    // text colour in place.
                    if (textColour != Color.TRANSPARENT) {
                        mExitButton?.setTextColor(textColour)
                    }

                    // Set text value.
                    if (!TextUtils.isEmpty(style.value)) {
                        mExitButton?.setText(style.value)
                    }

                    // Font name.
                    if (style.font != null && !TextUtils.isEmpty(style.font?.name)) {
                        val stylingManager: IStylingManager? = SdkManagerInstance.getInstance()?.readerManager?.stylingManager
                        val typeface = stylingManager?.getFont(style.font?.name)
                        mExitButton?.setTypeface(typeface)
                    }
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreen::class.java.simpleName, ex))
        }
    }
}
