package unnamed

import uicomponents.model.Survey

/**
 * Decides whether the in-app survey of the config is due, by its frequency and the time it was
 * last shown.
 */
interface SurveyManager {
    suspend fun shouldShowSurvey(survey: Survey, currentTime: Long = System.currentTimeMillis()): Boolean
}
