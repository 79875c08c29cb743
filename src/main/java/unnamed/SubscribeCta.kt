package unnamed

/** The "subscribe now" call to action of the first subscription package: its title and first line of text. */
data class SubscribeCta(val title: String?, val text: String)
