package com.calbedex.android_sdk.ui.slider

import com.calbedex.android_sdk.ui.view.StorifymeWebView
import java.lang.ref.WeakReference

internal interface PrimaryTouchRecognizerAnimator {

    /**
     * storyPageTouchEvents may be null; the handler activity passes null with index 0.
     */
    fun attachTouchRecognizer(webView: StorifymeWebView, index: Int, viewWidth: Float, viewHeight: Float, storyPageTouchEvents: WeakReference<*>?, pauseStory: () -> Unit, resumeStory: () -> Unit, finishActivity: () -> Unit)

    fun setEnabled(enabled: Boolean)

}
