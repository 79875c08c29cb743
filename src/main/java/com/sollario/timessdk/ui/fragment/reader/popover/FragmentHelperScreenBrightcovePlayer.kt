/*
 * Plays a Brightcove video in a fragment with a panel below it that shows one helper screen's
 * title and description. setupArguments takes the HelperScreen from the "arg_popup" bundle entry.
 * setupViews finds the panel views and hooks full-screen events to hide or show the panel.
 * setupComponents styles the title and caption from the configured fonts, fills in their text and
 * schedules scrollbar setup, which onConfigurationChanged runs again after a rotation. Every step
 * catches its own errors and passes them to ReaderManager.reportError rather than letting them
 * escape.
 */
package com.sollario.timessdk.ui.fragment.reader.popover

import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ScrollView
import android.widget.TextView
import com.brightcove.player.event.EventListener
import com.brightcove.player.event.EventType
import com.brightcove.player.view.BaseVideoView
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sollario.configlib.model.ExtendedStyleSettings
import com.sollario.configlib.model.Font
import com.sollario.configlib.model.HelperScreen
import com.sollario.configlib.util.TemplateConsts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.styling.IStylingManager
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.utilities.ColourUtils

/**
 * Relies on inherited members it does not declare: mBrightcoveVideoView, mCaption, mContent and
 * mCurrentOrientation.
 */
open class FragmentHelperScreenBrightcovePlayer : FragmentBrightcovePlayer() {
    /**
     * Set only by setupArguments, and only when the "arg_popup" entry is a HelperScreen; while
     * null, setupComponents leaves the title and caption text untouched.
     */
    protected open var mHelperScreen: HelperScreen? = null
    /**
     * Taken from the config model's reader helper-screen styling in setupComponents; its font map
     * drives the title and caption styling.
     */
    protected open var mHelperScreenStyle: ExtendedStyleSettings? = null

    /**
     * Found inside the details panel; updateDetailsScrollbars decides whether its scrollbar stays
     * visible or is turned off.
     */
    protected open var mScroll: ScrollView? = null
    /**
     * Parent of the title and scroll view; the full-screen listener hides it while the video is
     * full screen.
     */
    protected open var mImageDetails: ViewGroup? = null
    protected open var mImageTitle: TextView? = null

    override fun getLayout(): Int {
        return R.layout.fragment_reader_helpscreen_brightcove
    }

    /**
     * The title and scroll view are looked up through the panel, so if helperScreen_itemDetails is
     * missing, all three stay null and later steps skip them.
     */
    override fun setupViews(root: View?) {
        super.setupViews(root)

        try {
            if (root != null) {
                mImageDetails = root.findViewById(R.id.helperScreen_itemDetails)
                mImageTitle = mImageDetails?.findViewById(R.id.image_title)
                mScroll = mImageDetails?.findViewById(R.id.image_details_scroll)
            }

            // One listener serves both events by checking the type: ENTER_FULL_SCREEN sets the
            // panel GONE, EXIT_FULL_SCREEN sets it VISIBLE, and any other type does nothing.
            val mLocalVideoEventListener = EventListener { event ->
                try {
                    if (event?.type == EventType.ENTER_FULL_SCREEN) {
                        if (mImageDetails != null) showHideView(mImageDetails as View, View.GONE)
                    } else if (event?.type == EventType.EXIT_FULL_SCREEN) {
                        if (mImageDetails != null) showHideView(mImageDetails as View, View.VISIBLE)
                    }
                } catch (ex: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, ex))
                }
            }

            // Copied to a local val so that the null check holds for both addListener calls, since
            // the inherited property is mutable.
            val videoView: BaseVideoView? = mBrightcoveVideoView
            if (videoView != null) {
                videoView.addListener(EventType.ENTER_FULL_SCREEN, mLocalVideoEventListener)
                videoView.addListener(EventType.EXIT_FULL_SCREEN, mLocalVideoEventListener)
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, FragmentBrightcovePlayer::class.java.simpleName, ex))
        }
    }

    /**
     * Any exception in styling stops the remaining steps, including text population and scrollbar
     * setup, and is reported instead.
     */
    override fun setupComponents() {
        super.setupComponents()

        try {
            // Used here only for typeface lookup; text colour goes through ReaderManagerInstance's
            // styling manager instead.
            val stylingManager: IStylingManager? = SdkManagerInstance.getInstance()?.readerManager?.stylingManager
            mHelperScreenStyle = SdkManagerInstance.getInstance()?.configModel?.styling?.reader?.helperScreens
            val fontMap = mHelperScreenStyle?.getFontMap()
            if (fontMap != null) {
                // Title.
                if (fontMap.containsKey(TemplateConsts.TemplateFonts.FONT_TITLE)) {
                    val font: Font? = fontMap.get(TemplateConsts.TemplateFonts.FONT_TITLE)
                    val titleView = mImageTitle
                    if (font != null && titleView != null) {
                        // The font's RGB string is converted and passed to applyTextColor together
                        // with the "reader_text_primary" key.
                        val colour = ColourUtils.convertRgbToColour(font.color)
                        ReaderManagerInstance.getInstance().stylingManager.applyTextColor(titleView, "reader_text_primary", colour)
                        if (!TextUtils.isEmpty(font.name)) {
                            mImageTitle?.setTypeface(stylingManager?.getFont(font.name))
                        }
                        // A size of 0 or less keeps the layout's size; positive sizes go through
                        // the TextView textSize setter, which takes scaled pixels.
                        if (font.size > 0) {
                            mImageTitle?.textSize = font.size.toFloat()
                        }
                    }
                }

                // Caption
                if (fontMap.containsKey(TemplateConsts.TemplateFonts.FONT_DESCRIPTION)) {
                    val font: Font? = fontMap.get(TemplateConsts.TemplateFonts.FONT_DESCRIPTION)
                    val captionView = mCaption
                    if (font != null && captionView != null) {
                        val colour = ColourUtils.convertRgbToColour(font.color)
                        if (!TextUtils.isEmpty(font.name)) {
                            mCaption?.typeface = stylingManager?.getFont(font.name)
                        }
                        if (font.size > 0) {
                            mCaption?.textSize = font.size.toFloat()
                        }
                        ReaderManagerInstance.getInstance().stylingManager.applyTextColor(captionView, "reader_text_primary", colour)
                    }
                }
            }

            // Populate the details.
            if (mHelperScreen != null) {
                // A null or empty title becomes "" and the view is set GONE; any other title is
                // shown VISIBLE, so an untitled screen leaves no blank gap.
                if (mImageTitle != null) {
                    var title = mHelperScreen?.title
                    var visibility = View.VISIBLE
                    if (TextUtils.isEmpty(title)) {
                        title = ""
                        visibility = View.GONE
                    }
                    mImageTitle?.text = title
                    mImageTitle?.visibility = visibility
                }
                if (mCaption != null) {
                    // The description is set as-is, with no visibility change, unlike the title.
                    mCaption?.text = mHelperScreen?.description
                    // Makes any clickable spans in the description respond to taps.
                    mCaption?.setMovementMethod(LinkMovementMethod.getInstance())
                }
            }
            // Runs even when no helper screen was supplied, because it depends only on mScroll.
            updateDetailsScrollbars()
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, FragmentBrightcovePlayer::class.java.simpleName, ex))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Taken before super runs, so it compares against the orientation held beforehand; other
        // configuration changes do not trigger scrollbar setup.
        val orientationChanged = mCurrentOrientation != newConfig.orientation
        super.onConfigurationChanged(newConfig)

        if (orientationChanged) {
            try {
                // Setup details scrollview settings.
                updateDetailsScrollbars()
            } catch (ex: Exception) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, ex))
            }
        }
    }

    /**
     * After 500 ms it registers a global layout listener that acts on the first layout pass where
     * the scroll view has non-zero width and height. If the content can scroll either way, the
     * scrollbar is kept permanently drawn. Otherwise the vertical scrollbar is disabled. The
     * listener then removes itself, so each call configures once, but it stays registered through
     * passes where the view is still unmeasured.
     */
    protected open fun updateDetailsScrollbars() {
        try {
            if (mScroll != null) {
                // Configure the scrollbars after a short delay.
                mScroll?.postDelayed({
                    if (mScroll != null) {
                        val treeObserver: ViewTreeObserver? = mScroll?.getViewTreeObserver()
                        treeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                // Only act once the view has been measured.
                                if (mScroll != null && (mScroll?.measuredHeight ?: 0) > 0 && (mScroll?.measuredWidth ?: 0) > 0) {
                                    // Setup scrollbars.
                                    if (mScroll?.canScrollVertically(-1) == true || mScroll?.canScrollVertically(1) == true) {
                                        // A zero fade duration together with fading disabled keeps
                                        // the scrollbar always visible, which signals that more
                                        // text exists.
                                        mScroll?.scrollBarFadeDuration = 0
                                        mScroll?.isScrollbarFadingEnabled = false
                                    } else {
                                        // Content fits without scrolling, so no scrollbar is
                                        // drawn.
                                        mScroll?.isVerticalScrollBarEnabled = false
                                    }

                                    // Remove the listener once configured.
                                    if (mScroll != null) {
                                        val treeObserver: ViewTreeObserver? = mScroll?.getViewTreeObserver()
                                        // Here `this` is the anonymous listener, so only the
                                        // listener added by this call is removed.
                                        treeObserver?.removeOnGlobalLayoutListener(this)
                                    }
                                }
                            }
                        })
                    }
                }, 500)
            }
        } catch (ex: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    /**
     * Notifies the action manager first, then writes a Crashlytics breadcrumb only when at least
     * one FirebaseApp exists, because FirebaseCrashlytics.getInstance needs an initialised default
     * app.
     */
    override fun onPageViewed() {
        try {
            // Notify page viewed.
            ReaderManagerInstance.getInstance().actionManager.notify(createPageViewedAction())

            // Log information if Firebase is initialised.
            val apps: List<FirebaseApp?> = FirebaseApp.getApps(ReaderManagerInstance.getInstance().applicationContext)
            if (!apps.isEmpty()) {
                // Get the Firebase Crashlytics instance.
                val crashlytics: FirebaseCrashlytics? = FirebaseCrashlytics.getInstance()

                // Log page viewed.
                crashlytics?.log(javaClass.simpleName + ".onPageViewed: " + mHelperScreen?.title)
            }
        } catch (ex: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    /**
     * The action is named after the runtime class, so subclasses report their own name, while the
     * event name stays the fixed "screen.Video.VideoView" unless this method is overridden.
     */
    public override fun createPageViewedAction(): Action {
        val action = Action(Action.ActionName.PAGE_VIEWED, javaClass.getSimpleName())
        action.addParam(Action.ActionParam.CONTENT, mContent)
        action.addParam(Action.ActionParam.EVENT_NAME, "screen.Video.VideoView")
        return action
    }

    /**
     * Runs super first. If "arg_popup" is absent or holds something other than a HelperScreen,
     * mHelperScreen keeps its current value.
     */
    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)

        try {
            if (args != null) {
                if (args.containsKey("arg_popup")) {
                    val item: Parcelable? = args.getParcelable("arg_popup")
                    if (item !is HelperScreen) return
                    mHelperScreen = item
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, FragmentBrightcovePlayer::class.java.simpleName, ex))
        }
    }
}
