/*
 * Error handler for a flow of price type and product details pairs that reports the throwable and
 * emits nothing.
 */
package unnamed

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector

internal class LogErrorHandler :
        suspend (FlowCollector<Pair<PriceType, List<ProductDetails>>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Pair<PriceType, List<ProductDetails>>>, e: Throwable) {
        ErrorReporter.e(e)
    }
}
