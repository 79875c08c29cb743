package au.com.obvelix.pubapps.core.cloudmessaging.model

/**
 * Model representing a Messaging channel.
 */
data class MessagingChannel(
  val id: String,
  val name: String,
  val desc: String? = null,
  val importance: Int? = null
)
