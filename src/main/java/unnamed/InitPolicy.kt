package unnamed

/**
 * How the application initialises its utilities: a partial init skips those that already report
 * ready. The process starts once per launch here, so every start is a full one.
 */
object InitPolicy {
    fun isPartialInit(): Boolean = false
}
