package au.com.obvelix.pubapps.core.cloudmessaging

import unnamed.FcmTopicClient

/**
 * Completion runs whether the operation succeeds or fails, with the outcome as a Result.
 */
interface CloudMessagingClient {

  /**
   * Subscribes to the topic provided, and calls the completion handler once complete
   * whether it has been successful or not.
   *
   * @param topic Name of the topic to subscribe to.
   */
  fun subscribe(
    topic: String,
    completion: ((result: Result<Unit>) -> Unit)?
  )

  /**
   * Unsubscribes from the topic provided, and calls the completion handler once complete
   * whether it has been successful or not.
   *
   * @param topic Name of the topic to unsubscribe from.
   */
  fun unsubscribe(
    topic: String,
    completion: ((result: Result<Unit>) -> Unit)?
  )

  companion object CloudMessagingClientFactory {
    // Each call builds a new client; no instance is shared between calls.
    fun create(): CloudMessagingClient {
      return FcmTopicClient()
    }
  }
}
