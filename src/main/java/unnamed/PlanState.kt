/*
 * Immutable snapshot of subscription status and the current store package's name and description,
 * with value-style equality and hashing over all four fields. The companion supplies one shared
 * instance with both flags false and blank strings.
 */
package unnamed

class PlanState(
    val isSubscribed: Boolean,
    val isStoreSubscriber: Boolean,
    val currentStorePackageName: String,
    val currentStorePackageDescription: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanState) return false

        if (isSubscribed != other.isSubscribed) return false
        if (isStoreSubscriber != other.isStoreSubscriber) return false
        if (currentStorePackageName != other.currentStorePackageName) return false
        if (currentStorePackageDescription != other.currentStorePackageDescription) return false

        return true
    }

    /**
     * Combines the same four fields that equals compares, using the usual 31 multiplier, so equal
     * states always hash equally.
     */
    override fun hashCode(): Int {
        var result = isSubscribed.hashCode()
        result = 31 * result + isStoreSubscriber.hashCode()
        result = 31 * result + currentStorePackageName.hashCode()
        result = 31 * result + currentStorePackageDescription.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubscriptionInfo(isSubscribed=$isSubscribed, isStoreSubscriber=$isStoreSubscriber, currentStorePackageName=$currentStorePackageName, currentStorePackageDescription=$currentStorePackageDescription)"
    }

    companion object {
        /**
         * Created once; the empty getter hands out this same instance on every access.
         */
        private val EMPTY = PlanState(
            isSubscribed = false,
            isStoreSubscriber = false,
            currentStorePackageName = "",
            currentStorePackageDescription = "",
        )

        val empty: PlanState
            get() = EMPTY
    }
}
