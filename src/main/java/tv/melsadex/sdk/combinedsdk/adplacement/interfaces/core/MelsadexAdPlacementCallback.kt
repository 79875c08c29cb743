package tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core

/**
 * MelsadexAdPlacementObservable may call this synchronously inside subscribe.
 */
interface MelsadexAdPlacementCallback<T> {
    /**
     * Used to notify when the ad load result is ready
     *
     * @param result Generic type of the result.
     */
    fun onResultReady(result: T)
}
