package au.com.obvelix.pubapps.survey.model

/**
 * The remote survey configuration (the feature value android_qualtrics_configuration): the
 * surveys of the production project.
 */
data class QualtricsResponse(
    val qualtrics: Qualtrics
) {
    data class Qualtrics(
        val production: List<QualtricsConfig>
    )
}
