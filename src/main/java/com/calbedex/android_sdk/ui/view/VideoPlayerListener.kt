/*
 * Callbacks for video playback: start, pause, end and reset.
 */
package com.calbedex.android_sdk.ui.view

internal interface VideoPlayerListener {
    fun onVideoStarted()
    fun onVideoPaused()
    fun onVideoEnded()
    fun onVideoReset()
}
