package tv.melsadex.sdk.combinedsdk.adplacement.interfaces

import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementEventName
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.core.MelsadexAdPlacement

/**
 * One callback receives every placement event. data is nullable, so implementations must handle
 * events that carry no payload.
 */
interface MelsadexAdPlacementEventsDelegate {
    /**
     * Method called when any event is sent from an ad placement
     * @param placement corresponding ad placement generating the event
     * @param event corresponding event name
     * @param data optional event data
     */
    fun onPlacementEvent(adPlacement: MelsadexAdPlacement<*, *>, adPlacementEvent: MelsadexAdPlacementEventName, parameters: Map<String, Any>?)
}
