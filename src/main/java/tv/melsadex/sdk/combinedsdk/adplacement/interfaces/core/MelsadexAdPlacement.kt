package tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core

/**
 * Base interface for ad placements that provide a synchronous way of loading an Ad.
 */
interface MelsadexAdPlacement<out C, out R> {
    /**
     * Used to synchronously load an Ad.
     *
     * @return the result type depending on the MelsadexAdPlacement implementation.
     *
     * @throws [Exception] if the ad couldn't be loaded.
     */
    @Throws(Exception::class)
    fun loadAd(): R
}
