/*
 * Contract for deciding on a survey and showing it from a given Context.
 */
package com.calbevel.ink.metro.survey

import android.content.Context

interface SurveyInteractor {
    suspend fun executeSurvey(context: Context)
}
