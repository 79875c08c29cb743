package uicomponents.core.repository.dataprovider

/**
 * Result wrapper for a data request; isFromCache marks values read from local storage.
 */
sealed class DataResult<out T> {
    open val isFromCache: Boolean = false

    /**
     * remoteError keeps a network failure while cached data is still returned.
     */
    data class Success<out T>(
        val data: T,
        override val isFromCache: Boolean = false,
        val remoteError: Throwable? = null
    ) : DataResult<T>()

    data class Error<T>(
        val throwable: Throwable,
        override val isFromCache: Boolean = false
    ) : DataResult<T>()

    // A data class needs at least one constructor parameter, hence the unused one.
    data class Loading<T>(private val notUsed: Unit = Unit) : DataResult<T>()
}
