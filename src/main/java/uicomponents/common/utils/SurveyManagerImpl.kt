package uicomponents.common.utils

import java.util.concurrent.TimeUnit

import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.delay

import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.Survey
import unnamed.SurveyManager

class SurveyManagerImpl(
    private val sharedPrefObjectPersister: SharedPrefObjectPersister
) : SurveyManager {

    override suspend fun shouldShowSurvey(survey: Survey, currentTime: Long): Boolean {
        // Get survey details
        val surveyRepeatFrequency = survey.frequencyInDays
        val surveyShowEnabled = survey.enabled

        // Determine if the last config is present or not.
        // If config is not present, then use the current time as survey last config time
        val lastSurveyTime = if (sharedPrefObjectPersister.hasKey(LAST_SURVEY_TIME_KEY)) {
            sharedPrefObjectPersister.gson.fromJson<Long>(
                sharedPrefObjectPersister.sharedPreferences.getString(LAST_SURVEY_TIME_KEY, null),
                object : TypeToken<Long>() {}.type
            )
        } else {
            currentTime
        }

        // Get the current App Launch Count, by default it is 0.
        val appLaunchCount = if (sharedPrefObjectPersister.hasKey(LAUNCH_COUNT_KEY)) {
            sharedPrefObjectPersister.gson.fromJson<Long>(
                sharedPrefObjectPersister.sharedPreferences.getString(LAUNCH_COUNT_KEY, null),
                object : TypeToken<Long>() {}.type
            )
        } else {
            0L
        }
        val newAppLaunchCount = appLaunchCount + 1L
        sharedPrefObjectPersister.saveObject(LAUNCH_COUNT_KEY, newAppLaunchCount)

        // Check if the shouldShowSurvey by taking following condition into consideration.
        // 1. Check if the configured time difference between last survey time and current time,
        // either matches OR is elapsed
        // 2. Check if the app launch count is 3rd launch
        val shouldShowSurvey = surveyShowEnabled &&
            (newAppLaunchCount == 3L || currentTime - lastSurveyTime >= TimeUnit.DAYS.toMillis(surveyRepeatFrequency))

        // The launch count is saved before this check, so every call counts as a launch whether or
        // not the survey shows.
        if (shouldShowSurvey) {
            // Apply 10 seconds delay before it shows up.
            delay(TimeUnit.SECONDS.toMillis(10))
            // Update survey time as current time. At this point its sure for a survey to be shown.
            sharedPrefObjectPersister.saveObject(LAST_SURVEY_TIME_KEY, currentTime)

            // Raise the app launch count to 3 so the third-launch condition does not trigger again
            if (newAppLaunchCount < 3L) {
                sharedPrefObjectPersister.saveObject(LAUNCH_COUNT_KEY, 3L)
            }
            return true
        }
        return false
    }

    companion object {
        /**
         * Both values are stored as JSON through the persister's Gson and read back as Long.
         */
        const val LAUNCH_COUNT_KEY = "app.launch.count"
        const val LAST_SURVEY_TIME_KEY = "last.survey.time"
    }
}
