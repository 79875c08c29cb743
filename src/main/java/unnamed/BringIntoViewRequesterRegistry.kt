/*
 * Sends one bring-into-view request to every registered node in vector order, passing each the
 * same rectangle, which may be null.
 */
package unnamed

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.geometry.Rect

/**
 * A [BringIntoViewRequester] that allows multiple bring-into-view nodes to be registered
 */
internal class BringIntoViewRequesterRegistry : BringIntoViewRequester {

    /**
     * Holds the nodes that receive requests; when it is empty, bringIntoView returns without doing
     * anything.
     */
    val requesters = mutableVectorOf<BringIntoViewRequesterNode>()

    override suspend fun bringIntoView(rect: Rect?) {
        requesters.forEach { child ->
            child.requestChild { rect }
        }
    }

}
