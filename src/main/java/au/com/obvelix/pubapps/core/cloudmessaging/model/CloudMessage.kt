package au.com.obvelix.pubapps.core.cloudmessaging.model

/**
 * Model representing push notification data.
 */
data class CloudMessage(
  val messageId: String,
  val title: String,
  val body: String,
  val data:Map<String, String> = emptyMap()
) {
}
