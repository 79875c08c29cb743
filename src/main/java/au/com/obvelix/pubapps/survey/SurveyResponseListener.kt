package au.com.obvelix.pubapps.survey

/**
 * The outcome of a survey evaluation.
 */
interface SurveyResponseListener {
    fun onEvaluationPassed(interceptId: String)

    fun onEvaluationFailed()
}
