// Stand-in for the cloud messaging topic service (Firebase Cloud Messaging), which cannot be reached
// from here: it keeps the topics that this device is subscribed to, as the service would, and checks
// topic names by the service's rule. Not the real service.
package stub.messaging

import au.com.obvelix.pubapps.core.cloudmessaging.CloudMessagingClient

object TopicMessagingStandIn : CloudMessagingClient {

    private val topicName = Regex("[a-zA-Z0-9-_.~%]{1,900}")
    private val topics = LinkedHashSet<String>()

    /** The topics this device is subscribed to. */
    val subscribedTopics: Set<String>
        get() = synchronized(topics) { topics.toSet() }

    override fun subscribe(topic: String, completion: ((Result<Unit>) -> Unit)?) {
        completion?.invoke(update(topic) { topics.add(it) })
    }

    override fun unsubscribe(topic: String, completion: ((Result<Unit>) -> Unit)?) {
        completion?.invoke(update(topic) { topics.remove(it) })
    }

    /** Forgets every subscription, as a fresh install would. */
    fun reset() = synchronized(topics) { topics.clear() }

    private fun update(topic: String, change: (String) -> Unit): Result<Unit> =
        if (topicName.matches(topic)) {
            synchronized(topics) { change(topic) }
            Result.success(Unit)
        } else {
            Result.failure(IllegalArgumentException("Invalid topic name: $topic"))
        }
}
