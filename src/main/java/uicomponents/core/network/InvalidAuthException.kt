package uicomponents.core.network

/**
 * thrown when the log in session is not valid
 */
class InvalidAuthException(cause: Throwable? = null) : RuntimeException("Session not valid", cause)
