/*
 * Helpers for annotation lists and times. They read the shared project, map ids to start times and
 * turn link fragments and Time values into milliseconds. They also open links, test preconditions
 * and load images with Picasso. Timestamps from fragments pass through getTimeStampFormat and then
 * convertTimeStampToMillis.
 */
package com.brightcove.player.interactivity.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView

import com.brightcove.player.interactivity.models.Annotation
import com.brightcove.player.interactivity.models.Project
import com.brightcove.player.interactivity.models.Time
import com.brightcove.player.util.SDKUtils
import com.squareup.picasso.Picasso

const val TYPE_SECONDS = "seconds"
const val TYPE_INFINITE = "infinite"
const val TYPE_PERCENTAGE = "percent"

/**
 * fillAnnotation gives every annotation a copy of its project's fields, so the first one is
 * enough. An empty list gives null.
 */
internal fun List<Annotation>.getProject(): Project? {
    return firstOrNull()?.projectData
}

// Normalizes a timestamp to the HH:mm:ss.SSS form
private fun String.getTimeStampFormat(): String {
    // Example: "1:05.5" splits to [1, 05, 5], reversed to [5, 05, 1], giving "00:01:05.005". The
    // fraction is left-padded, so .5 means 5 ms. Missing or non-numeric parts become 0.
    return (
        if (!contains(".")) "$this.000" else this
        )
        .split(Regex("[.:]"))
        .reversed().let {
            String.format(
                "%02d:%02d:%02d.%03d",
                it.getOrNull(3)?.toIntOrNull() ?: 0,
                it.getOrNull(2)?.toIntOrNull() ?: 0,
                it.getOrNull(1)?.toIntOrNull() ?: 0,
                it.getOrNull(0)?.padStart(3, '0')?.toIntOrNull() ?: 0,
            )
        }
}

private fun String.convertTimeStampToMillis(): Long {
    val parts = split(".")
    val humanTime = parts.getOrNull(0)?.split(":") ?: listOf("0", "0", "0")
    val milli = parts.getOrNull(1)?.take(3)?.toIntOrNull() ?: 0

    // Example: "00:01:05.005" gives 0·3600 + 1·60 + 5 = 65 s, times 1000 plus 5 = 65005 ms.
    return humanTime
        .take(3)
        .map { it.toIntOrNull() ?: 0 }
        .zip(listOf(60 * 60, 60, 1))
        .sumOf { (time, multiplier) -> time * multiplier }
        .times(1000)
        .toLong()
        .plus(milli)
}

// Resolves the part after '#' either as an annotation id or as a timestamp
fun String.getAnnotationTime(annotationMap: Map<String, Time>?): Long {
    // Without a '#', the whole string is used.
    val part = this.substringAfter("#")

    return if (part.contains("id")) {
        val key = part.substringAfter("id=")
            // The first map key that contains the id wins, and its start value is read as seconds.
            // No match gives 0.
            return annotationMap
                ?.filterKeys {
                    it?.contains(key) ?: false
                }
                ?.values
                ?.firstOrNull()
                ?.value.let {
                    (it?.toLong() ?: 0L) * 1000
                }
    } else {
        part.getTimeStampFormat().convertTimeStampToMillis()
    }
}

fun List<Annotation>?.getTimeMap(): Map<String?, Time?>? {
    if (this == null) return null
    // When ids repeat, the last annotation's start time is kept.
    return associate {
        it?.id to it?.startTime
        }
}

fun String.goToLik(context: Context){
    // Links open in an external viewer only outside TV mode.
    if(!SDKUtils.checkTvMode(context)){
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this)))
    }
}
internal fun Annotation.isPreconditionEnabled(preconditionList: List<String>): Boolean {
    // True only when the annotation's precondition equals a non-empty entry in the list.
    return precondition?.let { annotationPrecondition ->
        !preconditionList.firstOrNull { it == annotationPrecondition }.isNullOrEmpty()
    }?: false
}

fun ImageView.load(
    url: String?,
    centerCrop: Boolean = true,
    fit: Boolean = true
) {
    Picasso.get()
        .load(url)
        .run {
            if (centerCrop) {
                centerCrop()
            } else this
        }
        .run {
            if (fit) {
                fit()
            } else this
        }
        .into(this)
}

fun Time.toMillis(videoDuration: Long?): Double {
    // Unknown units give 0.0. Example: 25 percent of a 120000 duration gives 30000.0. Seconds are
    // multiplied by 1000, and infinite returns the duration itself.
    return when (units) {
        TYPE_INFINITE -> {
            videoDuration?.toDouble() ?: 0.0
        }

        TYPE_PERCENTAGE -> {
            videoDuration?.let { duration ->
                value?.let {
                    it * duration / 100
                }
            } ?: 0.0
        }

        TYPE_SECONDS -> {
            value?.times(1000) ?: 0.0
        }

        else -> {
            return 0.0
        }
    }
}
