package com.sollario.configlib.model

import com.sollario.reader_sdk.component.`object`.content.template.TemplateVideo
import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/** An onboarding (helper) screen: its texts, colours, images for each screen size and a video. */
@Parcelize
data class HelperScreen(
    var color: String? = null,
    var description: String? = null,
    var largeLandscape: String? = null,
    var largePortrait: String? = null,
    var phone: String? = null,
    var textColor: String? = null,
    var title: String? = null,
    var topIcons: List<TopIcon>? = null,
    var video: TemplateVideo? = null
) : Serializable, Parcelable
