package tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core

/**
 * Adds a suspending load whose result type S may differ from loadAd's R.
 */
interface MelsadexAdPlacementSuspendable<out C, out R, out S> : MelsadexAdPlacement<C, R> {
    /**
     * Used to asynchronously load an Ad.
     *
     * @return the result type depending on the MelsadexAdPlacement implementation.
     * @throws [Exception] if the ad couldn't be loaded.
     */
    @Throws(Exception::class)
    suspend fun loadAdSuspend(): S
}
