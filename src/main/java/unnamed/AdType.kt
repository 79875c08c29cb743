package unnamed

/**
 * Whether a story of a widget is an editorial story (DEFAULT) or an ad slot (AD).
 */
enum class AdType {
    DEFAULT,
    AD
}
