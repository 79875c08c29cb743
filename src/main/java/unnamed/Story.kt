package unnamed

/**
 * A story as a stories widget lists it: the story the service gave ([data]) and what the reader
 * did with it.
 */
data class Story(val data: AdItem) {
    /** Seen in the viewer (the widget marks it, and draws it with the seen border). */
    var seen: Boolean = false

    /** Not presented to the reader yet: the widget's "new" badge. */
    var isNew: Boolean = true

    val live: Boolean
        get() = data.live

    /** The poster image. */
    val url: String?
        get() = data.resizedPoster

    /** The service's story carries no featured or full-width mark, so each is drawn as a plain one. */
    val isFeatured: Boolean
        get() = false

    val isFullWidth: Boolean
        get() = false
}
