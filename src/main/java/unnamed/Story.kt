package unnamed

/**
 * A story as a stories widget lists it: the story the service gave ([data]).
 */
data class Story(val data: AdItem)
