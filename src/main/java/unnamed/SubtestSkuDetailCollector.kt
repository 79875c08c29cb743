/*
 * Logs each product details list it receives, nothing else.
 */
package unnamed

internal class SubtestSkuDetailCollector {
    suspend operator fun invoke(skuDetails: List<*>) {
        ErrorLogger.log("subtest: currentSkuDetail emitted: $skuDetails")
    }
}
