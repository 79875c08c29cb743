/*
 * Decides whether to show a home-screen survey and starts it when it should. executeSurvey checks
 * the GDPR policy and reads a JSON survey configuration from a feature flag, using its first
 * production entry. It then gathers the current nuid and a stored UserProfile into a parameter map
 * for SurveyManager.evaluateSurvey. The outcome comes back through HomepageSurveyListener, which
 * either displays the survey in the activity's lifecycle scope or logs the failure. Each failed
 * check logs and returns without throwing.
 */
package com.calbevel.ink.metro.survey

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import au.com.obvelix.pubapps.core.utils.region.gdpr.GdprPolicy
import au.com.obvelix.pubapps.survey.SurveyManager
import au.com.obvelix.pubapps.survey.SurveyResponseListener
import au.com.obvelix.pubapps.survey.model.QualtricsResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.repository.NuidRepository
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.paywall.UserProfile
import unnamed.ErrorReporting
import unnamed.SurveyParam

class SurveyInteractorImpl @Inject constructor(
    private val surveyManager: SurveyManager,
    private val gson: Gson,
    private val featureFlagManager: FeatureFlagManager,
    private val gdprPolicy: GdprPolicy,
    private val deviceInfo: DeviceInfo,
    private val nuidRepository: NuidRepository,
    private val sharedPrefObjectPersister: SharedPrefObjectPersister
) : SurveyInteractor {

    companion object

    /**
     * The nuid, member id and email may be null when no nuid or stored profile exists. The OS, app
     * version and masthead values are fixed strings.
     */
    private fun buildSurveyParams(nuid: String?, profile: UserProfile?) = mapOf(
            SurveyParam.NUID.key to nuid,
            SurveyParam.GIGYAID.key to profile?.memberId,
            SurveyParam.EMAIL.key to profile?.email,
            SurveyParam.DEVICE.key to deviceInfo.getDeviceId(),
            SurveyParam.OS.key to "Android",
            SurveyParam.OSVERSION.key to Build.VERSION.RELEASE,
            SurveyParam.APPVERSION.key to "4.5.3",
            SurveyParam.MASTHEAD.key to "age"
    )

    override suspend fun executeSurvey(context: Context) {
        // The survey continues only when isCompliant() returns false.
        if (gdprPolicy.isCompliant()) {
            return
        }

        val surveyConfig = featureFlagManager.getFeatureValue("android_qualtrics_configuration")
        if (surveyConfig.isNullOrBlank()) {
            ErrorReporting.errorReporter.log("Survey config is empty")
            return
        }
        // Malformed JSON is logged and ends the call, so the parse error is not propagated to the
        // caller.
        val qualtricsResponse = try {
            gson.fromJson(surveyConfig, QualtricsResponse::class.java)
        } catch (exception: Exception) {
            ErrorReporting.errorReporter.logException(exception, "Failed to execute survey")
            return
        }
        // Only the first production entry is used, and an empty list is handled the same way as a
        // disabled survey.
        val configDetail = qualtricsResponse.qualtrics.production.firstOrNull()
        if (configDetail == null || !configDetail.isEnabled) {
            ErrorReporting.errorReporter.log("Survey is disabled")
            return
        }

        // Takes only the first emitted value, and an empty flow yields null.
        val nuid = nuidRepository.nuid(null).firstOrNull()

        // Reads the profile stored as JSON under "userProfile". When that key is absent, the
        // string is null and Gson returns null.
        val userProfileData =
            sharedPrefObjectPersister.gson.fromJson<UserProfile>(
                sharedPrefObjectPersister.sharedPreferences.getString(
                    "userProfile", null
                ), object : TypeToken<UserProfile>() {}.type
            )
        val surveyParams = buildSurveyParams(nuid, userProfileData)
        // Passing this lets the listener reach surveyManager when evaluation passes.
        surveyManager.evaluateSurvey("home", surveyParams, configDetail, HomepageSurveyListener(context, this))
    }

    class HomepageSurveyListener(private val context: Context,
                                 private val surveyManagerImpl: SurveyInteractorImpl) : SurveyResponseListener {
        /**
         * The survey is displayed only when the context is an AppCompatActivity, because launching
         * needs its lifecycleScope, which cancels the coroutine when the activity is destroyed.
         * For any other context, a passed evaluation is ignored.
         */
        override fun onEvaluationPassed(interceptId: String) {
            if (context is AppCompatActivity) {
                context.lifecycleScope.launch {
                    surveyManagerImpl.surveyManager.displaySurvey(context, interceptId)
                }
            }
        }

        override fun onEvaluationFailed() {
            ErrorReporting.errorReporter.logError("Survey failed at homepage")
        }

    }
}
