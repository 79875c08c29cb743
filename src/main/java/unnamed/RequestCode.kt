package unnamed

/**
 * The request codes of the screens that the app starts for a result.
 */
enum class RequestCode(val code: Int) {
    LAST_VIEWED_ARTICLE_REQUEST(1001),
    GOOGLE_SIGN_IN_REQUEST(1002),
    APPLE_SIGN_IN_REQUEST(1003)
}
