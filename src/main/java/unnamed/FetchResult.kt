package unnamed

import au.com.obvelix.pubapps.podcasts.models.Program

/**
 * One answer of a podcast lookup: the data with whether it came from the local store, or the
 * failure that ended the lookup.
 */
sealed class FetchResult {
    data class FlowSuccess(val data: Any?, val isLocal: Boolean) : FetchResult()

    data class Failure(val error: Throwable) : FetchResult()

    /**
     * The data and whether it came from the local store; null for a failure.
     */
    fun getOrNull(): Pair<Any?, Boolean>? = FetchResults.successOrNull(this)

    fun exceptionOrNull(): Throwable? = (this as? Failure)?.error

    /**
     * Whether the program came from the local store, and the program; null for a failure.
     */
    fun toResultPair(): Pair<Boolean, Program?>? = (this as? FlowSuccess)?.let { it.isLocal to it.data as? Program }
}

internal object FetchResults {
    fun failure(error: Throwable): FetchResult = FetchResult.Failure(error)

    /**
     * The data and its local flag, or null for a failure.
     */
    fun successOrNull(result: FetchResult): Pair<Any?, Boolean>? =
        (result as? FetchResult.FlowSuccess)?.let { it.data to it.isLocal }

    fun errorOf(result: FetchResult): Throwable =
        (result as? FetchResult.Failure)?.error ?: IllegalStateException("no error in $result")
}
