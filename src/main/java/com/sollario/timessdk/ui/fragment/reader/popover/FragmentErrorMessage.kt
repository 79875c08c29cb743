/*
 * Displays an error popover with a message and an OK button, building on FragmentWorking's setup
 * steps. The message comes from the "arg_error" argument, the views are bound in setupViews, and
 * setupComponents wires them up: OK calls the listener's dismiss and the button takes the theme
 * brand colour. Failures in each step are printed and also reported as a ContentException.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.utilities.ColourUtils

open class FragmentErrorMessage : FragmentWorking() {


    /**
     * Error text from the arguments; null when the key is missing or holds a non-String, in which
     * case the description keeps its layout text.
     */
    protected open var mError : String? = null
    /**
     * Notified when OK is tapped; with no listener the tap does nothing and the popover stays
     * open.
     */
    open var mListener: IDismissListener? = null

    protected open var mOkButton : AppCompatButton? = null
    protected open var mDescription : AppCompatTextView? = null

    override fun getLayout(): Int {
        return R.layout.fragment_error_message
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        try {
            args?.let {
                if(it.containsKey("arg_error")){
                    mError = it.get("arg_error") as? String
                }
            }
        }catch (e: Throwable){
            e.printStackTrace()
            ReaderManager.reportError(
                ContentException(ContentException.Reason.EXCEPTION, javaClass.getSimpleName(), e)
            )
        }
    }

    override fun setupComponents() {
        super.setupComponents()
        try {
            // Uses the views bound in setupViews; if the button was not found, neither the click
            // handler nor the colour is applied.
            mOkButton?.let { button ->
                button.setOnClickListener(){
                    mListener?.dismiss()
                }

               // The colour is applied only when the theme defines a brand colour, and it sets the
               // whole button background to that flat colour.
               SdkManagerInstance.getInstance()?.configModel?.app?.theme?.brandColor?.let { colour ->
                    button.setBackgroundColor(
                        ColourUtils.convertRgbToColour(colour))
                }
            }

            mError?.let { error ->
                mDescription?.text = error
            }

        }catch (e: Throwable){
            e.printStackTrace()
            ReaderManager.reportError(
                ContentException(ContentException.Reason.EXCEPTION, javaClass.getSimpleName(), e)
            )
        }    }

    override fun setupViews(root: View?) {
        super.setupViews(root)
        try {
            root?.let { holder ->
                mOkButton = holder.findViewById(R.id.error_okButton)
                mDescription = holder.findViewById(R.id.error_description)
            }
        }catch (e: Throwable){
            e.printStackTrace()
            ReaderManager.reportError(
                ContentException(ContentException.Reason.EXCEPTION, javaClass.getSimpleName(), e)
            )
        }

    }
}
