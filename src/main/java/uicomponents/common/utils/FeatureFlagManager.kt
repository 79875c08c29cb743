package uicomponents.common.utils

/**
 * Interface for managing feature flags and retrieving their values.
 */
interface FeatureFlagManager {

    /**
     * Checks if a feature flag is enabled.
     *
     * @param featureFlagKey The key associated with the feature flag.
     * @return `true` if the feature flag is enabled, `false` otherwise.
     */
    fun isFeatureEnabled(featureFlagKey: String): Boolean

    /**
     * Suspending default value lookup; the default implementation returns `false`.
     */
    suspend fun awaitDefaultValue(): Boolean = false

    /**
     * Retrieves the value associated with a feature flag.
     *
     * @param featureFlagKey The key associated with the feature flag.
     * @return The value of the feature flag.
     */
    fun getFeatureValue(featureFlagKey: String): String?
}
