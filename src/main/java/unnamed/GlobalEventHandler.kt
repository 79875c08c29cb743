/*
 * Responds to each dismiss event by scrolling the given home feed fragment back to the top.
 */
package unnamed

import uicomponents.common.event.GlobalEvent

internal class GlobalEventHandler(private val fragment: HomeFeedListFragment<*>) : suspend (GlobalEvent.DismissEvent) -> Unit {

    override suspend fun invoke(event: GlobalEvent.DismissEvent) {
        fragment.scrollToTop()
    }

}
