package com.sollario.timessdk.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.brightcove.player.view.BrightcoveExoPlayerVideoView

/**
 * The reader's video view: the Brightcove ExoPlayer view under the name the reader's layouts and
 * popovers use.
 */
open class PSBrightcoveVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BrightcoveExoPlayerVideoView(context, attrs)
