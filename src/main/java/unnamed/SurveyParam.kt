package unnamed

/**
 * The properties that a survey request carries, each under its key.
 */
enum class SurveyParam(val key: String) {
    NUID("nuid"),
    GIGYAID("gigyaId"),
    EMAIL("email"),
    DEVICE("device"),
    OS("os"),
    OSVERSION("osVersion"),
    APPVERSION("appVersion"),
    MASTHEAD("masthead")
}
