/*
 * Binds a four-step font-size slider to the reader's text-size setting in both directions. When
 * the slider moves, an UPDATE_SETTING action is sent through the reader's action manager with the
 * default params, a size name and forced notification. updateProgress moves the slider to match
 * the current text size, setting mDisableCall first so that the callback fired by that change
 * sends nothing back. Each override catches every Throwable and reports it as a ContentException
 * instead of throwing it.
 */
package com.sollario.timessdk.ui.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.widget.SeekBar
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.fontadjuster.FontAdjusterView
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.utilities.ColourUtils

/**
 * Template Fontadjuster view (zoom in/out)
 *
 * @param context Context to be used within this view
 * @param attrs AttributeSets
 *
 */
open class TemplateFontAdjusterView  @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null): FontAdjusterView(context,attrs){

    override fun getLayout(): Int {
        return R.layout.template_font_adjuster_view
    }

    override fun initView(){
        super.initView()
        try {
            //Setup the theme of the slider - Check if all theme properties are set first
            val branding = SdkManagerInstance.getInstance()?.configModel?.app?.theme
            // The theme colour is applied only when the config, theme and brand colour are all
            // present; otherwise the thumb keeps its default look.
            branding?.brandColor?.let {
                // mutate() gives this thumb its own drawable state, so the filter does not tint
                // other users of the same drawable.
                mSeekBar?.thumb?.mutate()?.colorFilter = PorterDuffColorFilter(ColourUtils.convertRgbToColour(it), PorterDuff.Mode.SRC_ATOP)
            }
            // A max of 3 gives positions 0 to 3, one for each size name mapped in
            // progressWasChanged.
            mSeekBar?.max = 3
        }catch(ex : Throwable){
            // Failures are reported rather than thrown, so setup continues after super.initView
            // has run.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,ex))
        }
    }

    override fun progressWasChanged(sb: SeekBar?, progress: Int, fromUser: Boolean) {
        try {
            if (mDisableCall) {
                mDisableCall = false
                return
            }
            val action = Action(Action.ActionName.UPDATE_SETTING, javaClass.simpleName)
            action.setForceNotify(true)
            //Add the defaults
            SdkManagerInstance.getInstance()?.readerManager?.actionManager?.addDefaultParams(action)
            // Reads the bar's current progress, not the progress argument; for example, position 2
            // sends textSizeLarge.
            when (mSeekBar?.progress) {
                0 -> action.addParam(Action.ActionParam.FONT_SIZE, "textSizeSmall")
                1 -> action.addParam(Action.ActionParam.FONT_SIZE, "textSizeMedium")
                2 -> action.addParam(Action.ActionParam.FONT_SIZE, "textSizeLarge")
                3 -> action.addParam(Action.ActionParam.FONT_SIZE, "textSizeXLarge")
            }
            action.addParam(Action.ActionParam.FORCE_NOTIFY, true)
            ReaderManagerInstance.getInstance().actionManager.notify(action)
        } catch (throwable: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,throwable))
        }
    }

    override fun updateProgress() {
        super.updateProgress()
        try{
            mSeekBar?.let {
                // A missing SDK instance or text size counts as 1.0f, which is step 1. Values are
                // matched exactly, so any size other than the four listed leaves the slider where
                // it is.
                when (SdkManagerInstance.getInstance()?.currentTextSize ?: 1.0f) {
                    0.85f -> {
                        // Set before changing progress, only when the step differs, so that
                        // progressWasChanged, fired by this programmatic change, clears the flag
                        // and returns without sending an update.
                        mDisableCall = it.progress != 0
                        it.progress = 0
                    }
                    1.0f -> {
                        mDisableCall = it.progress != 1
                        it.progress = 1
                    }
                    1.5f -> {
                        mDisableCall = it.progress != 2
                        it.progress = 2
                    }
                    2.0f -> {
                        mDisableCall = it.progress != 3
                        it.progress = 3
                    }
                }
            }
        }catch(ex : Throwable){
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,javaClass.simpleName,ex))
        }
    }
}
