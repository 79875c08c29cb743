package unnamed

import android.content.Context

/**
 * Provides topics through the implementation that fits the available service versions.
 */
abstract class TopicsProvider {

  abstract suspend fun getTopics(request: TopicsRequest): TopicsResponse

  companion object {
    /**
     * Creates a new instance of [TopicsProvider], depending on the current operating environment.
     * @param context instance of [Context]
     * @return null if no implementation is available
     */
    fun create(context: Context): TopicsProvider? {
      return when {
        // Checked from newest to oldest; the first match wins, so platform versions take
        // precedence over extension versions.
        ServiceVersions.platformVersion() >= 11 -> {
          TopicsProviderV11(context)
        }
        ServiceVersions.platformVersion() >= 5 -> {
          TopicsProviderV5(context)
        }
        // Exactly 4 only; platform versions below 4 fall through to the extension checks.
        ServiceVersions.platformVersion() == 4 -> {
          TopicsProviderV4(context)
        }
        // Extension providers are created only when the loader reports TopicsManager as available;
        // otherwise the result is null.
        ServiceVersions.extensionVersion() >= 11 -> {
          AdServicesLoader.instance.invokeIfAvailable(
            context,
            "TopicsManager"
          ) { ExtTopicsProviderV11(context) } as TopicsProvider?
        }
        ServiceVersions.extensionVersion() >= 9 -> {
          AdServicesLoader.instance.invokeIfAvailable(
            context,
            "TopicsManager"
          ) { ExtTopicsProviderV9(context) } as TopicsProvider?
        }
        else -> null
      }
    }
  }
}
