/*
 * Shows a reader helper screen: an optional title, a description with tappable links, and one
 * image picked by device type and orientation, with colours taken from the content. setupViews
 * reads the helper-screen styling from the SDK config, stores it through the open setter and
 * getter, and sets title and description fonts, colours and sizes from its font map. loadContent
 * fills the same views from mContent and runs again on every configuration change so the image
 * follows the new orientation. Both methods catch any Throwable and report it through
 * ReaderManager as a ContentException instead of letting it escape.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.content.res.Configuration
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View

import com.sollario.configlib.model.ExtendedStyleSettings
import com.sollario.configlib.model.HelperScreen
import com.sollario.configlib.util.TemplateConsts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.utilities.ColourUtils
import com.sollario.utilities.DeviceUtils

open class FragmentHelperScreen : FragmentImageAbstract<HelperScreen>() {

    /**
     * Written only by setupViews from the config; it stays null when the SDK instance, config
     * model or styling path is missing, and then no font styling is applied.
     */
    private var mHelperScreenStyle: ExtendedStyleSettings? = null

    override fun createPageViewedAction(): Action {
        val action = super.createPageViewedAction()
        // Keeps the base class's parameters and adds this screen's event name.
        action.addParam(Action.ActionParam.EVENT_NAME, "screen.Helper")
        return action
    }

    override fun getLayout(): Int {
        return R.layout.fragment_reader_helperscreen
    }

    /**
     * Open so a subclass can supply its own style; setupViews reads the style back through this
     * getter, so an override changes which styling is applied.
     */
    protected open fun getMHelperScreenStyle(): ExtendedStyleSettings? {
        return mHelperScreenStyle
    }

    override fun loadContent() {
        try {
            mContent?.let { helperScreen ->

                val backgroundInts = ColourUtils.convertRgbToColour(helperScreen.color)
                // The root view's background comes from the content's color under the
                // "reader_primary" key; nothing is applied when stylingManager is null.
                ReaderManagerInstance.getInstance().stylingManager?.applyBackgroundColor(mRootView, "reader_primary", backgroundInts)

                mImageTitle?.let { imageTitle ->
                    var title = helperScreen.title
                    val showTitle: Int

                    // A null or empty title hides the view with GONE and still overwrites its
                    // text, so no earlier title stays behind.
                    if (TextUtils.isEmpty(title)) {
                        title = ""
                        showTitle = View.GONE
                    } else {
                        showTitle = View.VISIBLE
                    }
                    imageTitle.text = title

                    // Title and description both take their colour from the content's textColor.
                    ReaderManagerInstance.getInstance().stylingManager?.applyTextColor(mImageTitle, "reader_text_primary", ColourUtils.convertRgbToColour(helperScreen.textColor))

                    mImageTitle?.visibility = showTitle
                }

                mImageDescription?.let {
                    it.text = helperScreen.description
                    ReaderManagerInstance.getInstance().stylingManager?.applyTextColor(mImageDescription, "reader_text_primary", ColourUtils.convertRgbToColour(helperScreen.textColor))
                    // Without LinkMovementMethod, link spans in the description would not react to
                    // taps.
                    mImageDescription?.movementMethod = LinkMovementMethod.getInstance()
                }

                mImageView?.let {
                    // A phone uses the phone image in either orientation, while a tablet picks by
                    // the current orientation; for example, a tablet turned to landscape loads
                    // largeLandscape.
                    val imageRef = when {
                    //If phone use small
                        DeviceUtils.isPhone(context) -> helperScreen.phone
                    //If tablet check orientation is portrait
                        resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT -> helperScreen.largePortrait
                    //If tablet and orientation is landscape use 'largeLandscape'
                        else -> helperScreen.largeLandscape
                    }
                    // When the chosen reference is empty, no load starts and the view keeps
                    // whatever image it already shows.
                    if (!TextUtils.isEmpty(imageRef)) {
                        ImageOptions().also { options ->
                            options.placeholder = ReaderManagerInstance.getInstance().imageManager.placeholderDrawable
                            // Stores the requested reference on the view under tag_imageUrl before
                            // the load starts.
                            mImageView?.setTag(com.sollario.reader_sdk.R.id.tag_imageUrl, imageRef)
                            // Both callbacks only log; neither one changes the views.
                            ReaderManagerInstance.getInstance().imageManager.loadImage(mImageView, imageRef, options, object : IContentManager.IContentListener<ByteContent> {
                                override fun failed(ex: ContentException) {
                                    Log.e(FragmentHelperScreen::class.java.simpleName, "failed: ", ex)
                                }

                                override fun deliverContent(content: ByteContent?) {
                                    Log.d(FragmentHelperScreen::class.java.simpleName, "deliverContent: ")
                                }
                            })
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Catching Throwable means a failure partway through leaves the views only partly
            // filled, and it is reported rather than rethrown.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    FragmentHelperScreen::class.java.simpleName, e))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reloading picks the image again for the new orientation and also sets the title and
        // description again.
        loadContent()
    }

    protected open fun setMHelperScreenStyle(mHelperScreenStyle: ExtendedStyleSettings?) {
        this.mHelperScreenStyle = mHelperScreenStyle

    }

    override fun setupViews(root: View) {
        super.setupViews(root)
        try {
            // Both lookups are null-safe chains, so a missing link gives null instead of throwing.
            val stylingManager = SdkManagerInstance.getInstance()?.readerManager?.stylingManager
            val helperScreenSettings = SdkManagerInstance.getInstance()?.configModel?.styling?.reader?.helperScreens
            setMHelperScreenStyle(helperScreenSettings)

            getMHelperScreenStyle()?.let { helperStyle ->
                //Apply Title Style
                helperStyle.getFontMap()?.let { fontMapTitle ->
                    if (fontMapTitle.containsKey(TemplateConsts.TemplateFonts.FONT_TITLE)) {
                        fontMapTitle[TemplateConsts.TemplateFonts.FONT_TITLE]?.let { font ->
                            mImageTitle?.let { imageTitle ->
                                val decodedColor = ColourUtils.convertRgbToColour(font.color)
                                // A decoded colour of 0 counts as unset, so the layout's text
                                // colour stays.
                                if (decodedColor != 0) {
                                    imageTitle.setTextColor(decodedColor)
                                }
                                if (!TextUtils.isEmpty(font.name)) {
                                    // Gives a null typeface when stylingManager is null.
                                    imageTitle.typeface = stylingManager?.getFont(font.name)
                                }
                                // A size of zero or less keeps the layout's size; a positive value
                                // goes to the TextView's textSize, which is in sp.
                                if (font.size > 0) {
                                    imageTitle.textSize = font.size.toFloat()
                                }
                            }
                        }
                    }
                }

                //Apply Description Style
                helperStyle.getFontMap()?.let { fontMapDesc ->
                    if (fontMapDesc.containsKey(TemplateConsts.TemplateFonts.FONT_DESCRIPTION)) {
                        fontMapDesc[TemplateConsts.TemplateFonts.FONT_DESCRIPTION]?.let { font ->
                            mImageDescription?.let { imageDescription ->
                                val decodedColor = ColourUtils.convertRgbToColour(font.color)
                                // Uses the same rule as the title: a decoded colour of 0 leaves
                                // the existing colour.
                                if (decodedColor != 0) {
                                    imageDescription.setTextColor(decodedColor)
                                }
                                if (!TextUtils.isEmpty(font.name)) {
                                    imageDescription.typeface = if(stylingManager != null) stylingManager?.getFont(font.name) else null
                                }
                                // Uses the same size rule as the title, applied to the description
                                // font entry.
                                if (font.size > 0) {
                                    imageDescription.textSize = font.size.toFloat()
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Styling failures are reported the same way as in loadContent, so any styles set
            // before the failure stay in place.
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
                    FragmentHelperScreen::class.java.simpleName, e))
        }
    }
}
