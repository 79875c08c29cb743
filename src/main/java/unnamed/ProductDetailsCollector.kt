/*
 * Passes each emitted price type, with the first product of its list, to the view model's price
 * updater for the selected package.
 */
package unnamed

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector

internal class ProductDetailsCollector(val viewModel: PaywallViewModel) :
        FlowCollector<Pair<PriceType, List<ProductDetails>>> {

    override suspend fun emit(value: Pair<PriceType, List<ProductDetails>>) =
            handleProducts(value)

    suspend fun handleProducts(products: Pair<PriceType, List<ProductDetails>>) {
        // With no package selected nothing is updated, and an empty product list passes null as
        // the product.
        viewModel.getSelectedPackage()?.let { pkg ->
            viewModel.priceUpdater.c(pkg,
                    viewModel.selectedPackageState, products.first,
                    products.second.firstOrNull())
        }
    }
}
