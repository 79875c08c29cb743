package unnamed

/**
 * The base `text` only reaches the constructor; callers read the subclass `message`.
 */
sealed class ErrorState(private val text: String) {
    abstract val message: String

    /** The snackbar's action: Refresh reloads the screen, Retry tries again. */
    val actionLabel: String
        get() = if (this is Refresh) "Refresh" else "Retry"

    data class Refresh(override val message: String) : ErrorState(message)
    data class Retry(override val message: String) : ErrorState(message)
}
