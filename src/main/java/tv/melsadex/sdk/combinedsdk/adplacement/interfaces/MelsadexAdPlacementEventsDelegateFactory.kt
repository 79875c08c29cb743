package tv.melsadex.sdk.combinedsdk.adplacement.interfaces

import android.util.Log
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement

/**
 * Factory to create [MelsadexAdPlacementEventsDelegate] instances.
 *
 * Usage:
 * ```
 * val delegate = MelsadexAdPlacementEventsDelegateFactory.create(
 *     logTag = "MyTest",
 *     customHandler = { placement, event, data ->
 *         // Handle specific events
 *     }
 * )
 * ```
 */
object MelsadexAdPlacementEventsDelegateFactory {

    /**
     * Used only when create() is called without a logTag.
     */
    private val TAG = "MelsadexEventsDelegate"

    /**
     * Creates a MelsadexAdPlacementEventsDelegate that logs events.
     *
     * @param logTag Custom log tag. Defaults to "MelsadexEventsDelegate"
     * @param customHandler Optional callback for custom event handling
     * @return A new MelsadexAdPlacementEventsDelegate instance
     */
    fun create(
        logTag: String? = null,
        customHandler: ((MelsadexAdPlacement<*, *>, MelsadexAdPlacementEventName, Map<String, Any>?) -> Unit)? = null
    ): MelsadexAdPlacementEventsDelegate {
        // Each call returns a new delegate. The log line is always written before customHandler
        // runs, so it is kept even if the handler throws.
        return object : MelsadexAdPlacementEventsDelegate {
            override fun onPlacementEvent(
                placement: MelsadexAdPlacement<*, *>,
                event: MelsadexAdPlacementEventName,
                data: Map<String, Any>?
            ) {
                val tag = logTag ?: TAG
                // Template interpolation prints "null" for an anonymous placement class without
                // simpleName and for a null data map.
                Log.d(tag, "${placement::class.simpleName}: $event: $data")

                // Call custom handler if provided
                customHandler?.invoke(placement, event, data)
            }
        }
    }
}
