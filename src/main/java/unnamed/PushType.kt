package unnamed

/**
 * How the reader reached an article: from within the app, or from a push notification.
 */
enum class PushType {
    INTERNAL,
    PUSH
}
