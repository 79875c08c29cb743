/*
 * Puts a SurveyManager in front of the Qualtrics SDK. initialize starts the project and only its
 * completion callback sets initialized; until then evaluateSurvey and displaySurvey just log and
 * do nothing, so they must come after that callback. An evaluation passes the screen check, then
 * the SDK's project evaluation, and for the configured intercept records the view visit and
 * non-null properties before telling the listener whether targeting passed. displaySurvey shows an
 * intercept using its screen argument as the intercept id.
 */
package unnamed

import android.content.Context
import au.com.obvelix.pubapps.survey.SurveyManager
import au.com.obvelix.pubapps.survey.SurveyResponseListener
import au.com.obvelix.pubapps.survey.model.QualtricsConfig
import com.qualtrics.digital.Properties
import com.qualtrics.digital.Qualtrics
import com.qualtrics.digital.TargetingResult

internal class QualtricsSurveyManager(
    private val qualtrics: Qualtrics,
    private val properties: Properties
) : SurveyManager {

    private var initialized = false

    override fun initialize(brandId: String, projectId: String, extRefId: String, context: Context) {
        qualtrics.initializeProject(
            brandId,
            projectId,
            extRefId,
            context
        ) {
            initialized = true
        }
    }

    override fun evaluateSurvey(
        screen: String,
        propertiesDataMap: Map<String, String?>,
        qualtricsConfig: QualtricsConfig,
        callback: SurveyResponseListener
    ) {
        runIfInitialized {
            evaluateAndShow(qualtricsConfig, screen, propertiesDataMap, callback)
        }
    }

    private fun evaluateAndShow(
        config: QualtricsConfig,
        screen: String,
        dataMap: Map<String, String?>,
        callback: SurveyResponseListener
    ) {
        // The screens are compared by exact string equality; on a mismatch only a log line is
        // written and the listener is never called.
        checkScreenMatch(config.screen, screen) {
            evaluateProject(config, screen, dataMap, callback)
        }
    }

    private fun checkScreenMatch(remoteScreen: String, localScreen: String, function: () -> Unit) {
        if (remoteScreen == localScreen) {
            function()
        } else {
            ErrorReporter.log("Screen mismatch. Remote screen: $remoteScreen, Current screen: $localScreen")
        }
    }

    override suspend fun displaySurvey(context: Context, screen: String) {
        runIfInitialized { showIntercept(context, screen) }
    }

    private fun runIfInitialized(function: () -> Unit) {
        if (initialized) {
            function()
        } else {
            ErrorReporter.log("SurveyManagerImpl", "Project not initialized. Initializing…")
        }
    }

    private fun showIntercept(activityContext: Context, interceptId: String) {
        qualtrics.displayIntercept(activityContext, interceptId)
    }

    companion object {}

    private fun evaluateProject(
        config: QualtricsConfig,
        screen: String,
        dataMap: Map<String, String?>,
        callback: SurveyResponseListener
    ) {
        // A map holds each intercept id once, so the matching entry is handled at most once; if
        // config.interceptId is absent, nothing is recorded and the listener is never called.
        qualtrics.evaluateProject { targetingResultMap ->
            targetingResultMap.forEach { (interceptId, result) ->
                if (interceptId == config.interceptId) {
                    registerViewAndSaveProperties(screen, dataMap)
                    handleEvaluationResult(result, interceptId, callback)
                }
            }
        }
    }

    // Only properties with a value are passed on to Qualtrics
    private fun registerViewAndSaveProperties(screen: String, dataMap: Map<String, String?>) {
        qualtrics.registerViewVisit(screen)
        dataMap
            .mapNotNull { data -> data.value?.let { data.key to it } }
            .toMap().forEach { (propertyId, value) ->
                properties.setString(propertyId, value)
            }
    }

    private fun handleEvaluationResult(
        targetingResult: TargetingResult,
        interceptId: String,
        callback: SurveyResponseListener
    ) {
        // Only a pass gives the listener the intercept id; a failure carries no detail, and when
        // the error is null the logged message reads null.
        if (targetingResult.passed()) {
            logEvaluationPassed(interceptId)
            callback.onEvaluationPassed(interceptId)
        } else {
            logEvaluationError(targetingResult.error, interceptId)
            callback.onEvaluationFailed()
        }
    }

    private fun logEvaluationError(
        error: Exception?,
        interceptId: String
    ) {
        ErrorReporter.tag("SurveyManagerImplQualtricsSdk").log(
            "The intercept evaluation for $interceptId went wrong. Error: ${error?.message}"
        )
    }

    private fun logEvaluationPassed(interceptId: String) {
        ErrorReporter.tag("SurveyManagerImplQualtricsSdk").log(
            "The evaluation for $interceptId passed. Displaying creative."
        )
    }
}
