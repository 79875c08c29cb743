/*
 * Fade a view's alpha between 0 and 1 with an AlphaAnimation. When showAnimation is false, nothing
 * happens at all.
 */
package com.brightcove.player.interactivity.util

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

internal fun View.fadeIn(durationMillis: Long = 500, showAnimation: Boolean = true) {
    if (showAnimation) {
        val anim = AlphaAnimation(0f, 1f)
        anim.duration = durationMillis
        // Keeps the final alpha after the animation ends, so the view does not snap back.
        anim.fillAfter = true
        this.startAnimation(anim)
    }
}
internal fun View.fadeOut(durationMillis: Long = 500, showAnimation: Boolean = true) {
    if (showAnimation) {
        val anim = AlphaAnimation(1f, 0f)
        anim.duration = durationMillis
        anim.fillAfter = true
        this.startAnimation(anim)
    }
}
