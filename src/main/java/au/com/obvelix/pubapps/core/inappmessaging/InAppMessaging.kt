package au.com.obvelix.pubapps.core.inappmessaging

import android.content.Context
import unnamed.InAppMessagingImpl

interface InAppMessaging {

    /**
     * Sets the contexts used for in-app messages.
     */
    fun setContexts(vararg contexts: String)

    /**
     * Resets the in-app messaging state. Does nothing by default.
     */
    fun reset() {}

    /**
     * Initialises in-app messaging with the given workspace and project IDs. Does nothing by default.
     */
    fun initialize(workspaceId: String, projectId: String) {}

    companion object {
        /**
         * Returns a new implementation on every call; callers that need shared state should keep
         * the instance.
         */
        fun create(context: Context): InAppMessaging = InAppMessagingImpl(context)
    }
}
