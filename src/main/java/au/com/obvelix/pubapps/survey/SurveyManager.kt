package au.com.obvelix.pubapps.survey

import android.content.Context
import au.com.obvelix.pubapps.survey.model.QualtricsConfig

/**
 * In-app surveys: set up once with the project's ids, then asked per screen whether a survey
 * targets the user, and told to show it.
 */
interface SurveyManager {
    fun initialize(brandId: String, projectId: String, extRefId: String, context: Context)

    fun evaluateSurvey(
        screen: String,
        propertiesDataMap: Map<String, String?>,
        qualtricsConfig: QualtricsConfig,
        callback: SurveyResponseListener
    )

    suspend fun displaySurvey(context: Context, screen: String)
}
