/*
 * Converts percentage strings from an annotation's popcorn data into pixel margins and sizes,
 * seeks the player by emitting an event, and logs which placement fields are missing.
 * getScreenLayoutParams and getCalculateSize both scale against getScreenSizes, so positions and
 * sizes share one reference. A missing value falls back to DEFAULT_SIZE percent of that dimension.
 */
package com.brightcove.player.interactivity.util

import android.widget.LinearLayout

import com.brightcove.player.interactivity.models.Popcorn
import com.brightcove.player.logging.Log
import com.brightcove.player.view.BaseVideoView

/**
 * Fallback percentage. It is multiplied by a dimension and divided by 100, so a 400px height gives
 * 40px.
 */
internal const val DEFAULT_SIZE = 10.0

internal fun BaseVideoView.getScreenLayoutParams(top: String?, left: String?, width: Int? = 0, height: Int? = 0): LinearLayout.LayoutParams? {
    val (screenWidth, screenHeight) = this.getScreenSizes()
    val defaultHeight = screenHeight * DEFAULT_SIZE
    val defaultWidth = screenWidth * DEFAULT_SIZE
    // The trailing % is stripped before parsing, so "25%" and "25" both give 25 × height / 100,
    // which is 100px on a 400px height. A non-numeric string makes toFloat throw.
    val topMargin = ((top?.trimEnd('%')?.toFloat()?.times(screenHeight) ?: defaultHeight).toFloat() / 100).toInt()
    val leftMargin = ((left?.trimEnd('%')?.toFloat()?.times(screenWidth) ?: defaultWidth).toFloat() / 100).toInt()
    return LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
        this.topMargin = topMargin
        this.leftMargin = leftMargin
        // A width of zero or null keeps the WRAP_CONTENT value set by the constructor.
        this.width = width?.takeIf { it != 0 } ?: this.width
        this.height = height?.takeIf { it != 0 } ?: this.height
    }
}

internal fun BaseVideoView.getCalculateSize(width: String?, height: String?): Pair<Int, Int> {
    val (screenWidth, screenHeight) = this.getScreenSizes()
    val defaultWidth = screenWidth * DEFAULT_SIZE
    val defaultHeight = screenHeight * DEFAULT_SIZE
    val calculateWidth = ((width?.trimEnd('%')?.toFloat()?.times(screenWidth) ?: defaultWidth).toFloat() / 100).toInt()
    val calculateHeight = ((height?.trimEnd('%')?.toFloat()?.times(screenHeight) ?: defaultHeight).toFloat() / 100).toInt()
    return Pair(calculateWidth, calculateHeight)
}

internal fun BaseVideoView.getScreenSizes(): Pair<Int, Int> {
    return Pair(measuredVideoWidth, measuredVideoHeight)
}

internal fun BaseVideoView.jumpTo(time: Long) {
    val props = hashMapOf<String, Any>()
    // Both an Int and a Long copy of the position are sent, and the Int copy wraps past
    // Int.MAX_VALUE. Nothing is emitted when eventEmitter is null.
    props["seekPosition"]       = time.toInt()
    props["seekPositionLong"]  = time
    eventEmitter?.emit("seekTo", props)
}

internal fun Popcorn.logNullValues(tag: String, annotationId: String) {
        listOf(
            "left" to this.left,
            "top" to this.top,
            "height" to this.height,
            "width" to this.width
        )
        .filter { it.second == null }
        .map { it.first }
        .takeIf { it.isNotEmpty() }
        ?.let {
            // Only the names of null fields reach the message, in the fixed order left, top,
            // height, width. Nothing is logged when all four are set.
            Log.e(tag, "No ${it.joinToString(", ")} set for annotation ID: $annotationId. Defaulting to 10.0%%. Please adjust the value of the annotation in VideoCloud to fix this issue")
        }
    }
