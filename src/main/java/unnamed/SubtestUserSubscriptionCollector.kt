/*
 * Logs each subscription flag update it receives, nothing else.
 */
package unnamed

internal class SubtestUserSubscriptionCollector {
    suspend operator fun invoke(value: Boolean) {
        ErrorLogger.log("subtest: isUserSubscribedUpdates emitted: $value")
    }
}
