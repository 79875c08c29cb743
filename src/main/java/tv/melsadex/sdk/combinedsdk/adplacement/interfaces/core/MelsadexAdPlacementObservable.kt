package tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core

/**
 * Observable object that stores ad load result and notifies the subscriber of the result.
 *
 * If there already is a result available, it will be used right away.
 *
 * @param T the generic type of the ad create result
 */
class MelsadexAdPlacementObservable<T> {
    /**
     * Holds only one subscriber; each subscribe call replaces the previous one.
     */
    private var callback: MelsadexAdPlacementCallback<T>? = null
    private var result: T? = null

    /**
     * Stores the ad result and notifies the subscriber of it.
     *
     * @param result Generic type containing the ad result.
     */
    internal fun postResult(result: T) {
        // Stored before notifying, so a subscriber added later still receives the latest result.
        this.result = result
        this.callback?.onResultReady(result)
    }

    /**
     * Allows the user to subscribe and pass the callback that executed after the result becomes available.
     *
     * If there already is a result the callback is successfully triggered and returned right away.
     *
     * @param callback The callback to pass the result to
     */
    fun subscribe(callback: MelsadexAdPlacementCallback<T>) {
        this.callback = callback
        // An earlier result is delivered immediately; each later postResult reaches this callback
        // again. If T is nullable, a posted null is never replayed here.
        this.result?.let { callback.onResultReady(it) }
    }

    /**
     * Allows the user to subscribe and pass a callback that executed after the result becomes available.
     *
     * If there already is a result the callback is successfully triggered and returned right away.
     *
     * @param onResult The function to be executed when the result becomes available
     */
    fun subscribe(onResult: (T) -> Unit) {
        subscribe(object : MelsadexAdPlacementCallback<T> {
            override fun onResultReady(result: T) {
                onResult(result)
            }
        })
    }
}
