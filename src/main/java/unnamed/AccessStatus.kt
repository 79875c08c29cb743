package unnamed

/**
 * Whether the user may use a paid feature: OK when entitled (or when the feature is free), FAIL
 * when not.
 */
enum class AccessStatus {
    OK,
    FAIL
}
