package au.com.obvelix.pubapps.survey.model

/**
 * One survey of the remote survey configuration: the screen it runs on and its intercept.
 */
data class QualtricsConfig(
    val screen: String,
    val interceptId: String,
    val isEnabled: Boolean
)
