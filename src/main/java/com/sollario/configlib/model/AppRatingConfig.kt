/*
 * Describes an app-rating prompt that Gson fills from JSON: two integer thresholds, an enabled
 * flag, question and response texts, colour strings, Android and iOS URLs and a support mail
 * address. Every field is nullable and defaults to null.
 */
package com.sollario.configlib.model

import com.google.gson.annotations.SerializedName

data class AppRatingConfig(
    @SerializedName("androidurl")
    val androidUrl: String? = null,

    @SerializedName("appopenedthreshold")
    val appOpenedThreshold: Int? = null,

    @SerializedName("boxcolour")
    val boxColor: String? = null,

    @SerializedName("dayspassedthreshold")
    val daysPassedThreshold: Int? = null,

    @SerializedName("enabled")
    val enabled: Boolean? = null,

    @SerializedName("firstquestion")
    val firstQuestion: String? = null,

    @SerializedName("iosurl")
    val iosUrl: String? = null,

    @SerializedName("negativequestion")
    val negativeQuestion: String? = null,

    @SerializedName("negativeresponse1")
    val negativeResponse1: String? = null,

    @SerializedName("negativeresponse2")
    val negativeResponse2: String? = null,

    @SerializedName("negativeresponsetextcolor")
    val negativeResponseTextColor: String? = null,

    @SerializedName("positivebuttoncolor")
    val positiveButtonColor: String? = null,

    @SerializedName("positivequestion")
    val positiveQuestion: String? = null,

    @SerializedName("positiveresponse1")
    val positiveResponse1: String? = null,

    @SerializedName("positiveresponse2")
    val positiveResponse2: String? = null,

    @SerializedName("questiontextcolor")
    val questionTextColor: String? = null,

    @SerializedName("supportmail")
    val supportMail: String? = null
)
