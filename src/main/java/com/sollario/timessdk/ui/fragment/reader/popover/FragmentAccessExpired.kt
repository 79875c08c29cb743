/*
 * Shows a popover telling the reader that their access has expired, with a title, a description
 * and an OK button. setupArguments copies the title and description strings out of the argument
 * bundle, and setupViews binds the three views from the inflated root. setupComponents then
 * applies the text, the edition-browser fonts and the brand colour, skipping any view or value
 * that is still null. Pressing OK calls dismissAccessExpired, which passes the click to an
 * attached IClickHandler if one is set and otherwise sends a close action. Each step reports its
 * own exceptions through ReaderManager.reportError instead of rethrowing them.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.sollario.configlib.util.TemplateConsts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.utilities.ColourUtils

open class FragmentAccessExpired : FragmentWorking() {

    /**
     * Components
     */


    protected var mTitleText:String?=null
    /**
     * mTitleText and mDescriptionText hold the strings read from the "arg_content" and "arg_popup"
     * arguments; a null or empty value leaves the layout's own text in place.
     */
    protected var mDescriptionText:String?=null
    protected var mDescription: AppCompatTextView?=null
    protected var mOkButton: AppCompatButton?=null

    /**
     * click handler
     */
    var listener:IClickHandler?=null


    /**
     * OVERRIDES
     */
    override fun getLayout(): Int {
        return R.layout.fragment_access_expired
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)

        try {

            if(args != null) {
                // The safe casts turn a missing key or a non-String value into null rather than
                // throwing, so the matching view keeps its laid-out text.
                var potentialString = args.get("arg_content")
                mTitleText = potentialString as? String
                var potentialString2 = args.get("arg_popup")
                mDescriptionText = potentialString2 as? String
            }
        }catch (e:Throwable){
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    override fun setupComponents() {
        super.setupComponents()

        try {

            // imageFont holds the reader's edition-browser styling, whose font map is looked up by
            // the headline and description keys; the styling manager resolves each name to a
            // typeface, and any null link in the chain gives a null font, which the blocks below
            // skip.
            var imageFont = SdkManagerInstance.getInstance()?.configModel?.styling?.reader?.editionBrowser
            val titleFont = SdkManagerInstance.getInstance()?.readerManager?.stylingManager?.getFont(imageFont?.getFontMap()?.get(TemplateConsts.TemplateFonts.FONT_HEADLINE)?.name)
            val descriptionFont = SdkManagerInstance.getInstance()?.readerManager?.stylingManager?.getFont(imageFont?.getFontMap()?.get(TemplateConsts.TemplateFonts.FONT_DESCRIPTION)?.name)
            val rgb = SdkManagerInstance.getInstance()?.configModel?.app?.theme?.brandColor
            val colour = ColourUtils.convertRgbToColour(rgb)

            mTitle?.apply title@{
                mTitleText?.apply {
                    // TextUtils.isEmpty treats an empty string like null, so only non-empty text
                    // replaces the layout's default.
                    if(!TextUtils.isEmpty(this)){
                        this@title.text = this
                    }
                }
                titleFont?.apply {
                    this@title.typeface = this
                }
            }

            mDescription?.apply description@{
                mDescriptionText?.apply {
                    if(!TextUtils.isEmpty(this)){
                        this@description.text = this
                    }
                }
                descriptionFont?.apply {
                    this@description.typeface = this
                }
            }
            // The OK button is tinted with the app theme's brand colour, and its click is routed
            // through the overridable dismissAccessExpired.
            mOkButton?.apply {
                 this@apply.setBackgroundColor(colour)
                 this@apply.setOnClickListener {
                    dismissAccessExpired()
                 }
            }

        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }


    protected open fun dismissAccessExpired(){

        try {

            // An attached listener takes over the OK click entirely; without one, a CLOSE_VIEW
            // action carrying the custom view name "accessExpired" goes to the reader's action
            // manager for whatever handles that view to close it.
            if(listener != null){
                listener?.okClicked()
            } else {

                var action = Action()
                action.name = Action.ActionName.CLOSE_VIEW
                action.addParam(Action.ActionParam.CUSTOM_VIEW, "accessExpired")
                SdkManagerInstance.getInstance()?.readerManager?.actionManager?.notify(action)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    t
                )
            )
        }
    }

    override fun setupViews(root: View?) {
        super.setupViews(root)

        if (root != null) {

            try {

                // All three lookups use ids from fragment_access_expired, so a root inflated from
                // another layout leaves them null and setupComponents then skips them.
                mTitle = root.findViewById<AppCompatTextView>(R.id.accessExpired_title)
                mDescription = root.findViewById(R.id.accessExpired_description)
                mOkButton = root.findViewById(R.id.accessExpired_okButton)

            } catch (e: Throwable) {

                ReaderManager.reportError(
                    ContentException(
                        ContentException.Reason.EXCEPTION,
                        javaClass.simpleName,
                        e
                    )
                )
            }
        }
    }


    /**
     * UTIL INTERFACE HANDLER
     */
    interface IClickHandler{
        /**
         * Called when OK is pressed, if this handler is set as the fragment's listener.
         */
        fun okClicked()
    }
}
