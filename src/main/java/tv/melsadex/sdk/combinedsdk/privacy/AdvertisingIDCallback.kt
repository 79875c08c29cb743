package tv.melsadex.sdk.combinedsdk.privacy

/**
 * MelsadexPrivacy.requestAdvertisingID calls these from a coroutine on
 * SafeDispatcherContexts.defaultContext(), so the main thread is not guaranteed.
 */
interface AdvertisingIDCallback {

    /**
     * Callback invoked when the Advertising ID is successfully retrieved.
     *
     * @param advertisingId The retrieved Advertising ID.
     *                      Can be null if no Advertising ID is available.
     */
    fun onAdvertisingIDReceived(advertisingId: String?)

    /**
     * Callback invoked when an error occurs while retrieving the Advertising ID.
     *
     * @param error The exception that occurred during the retrieval attempt.
     */
    fun onAdvertisingIDError(error: Exception)
}
