package unnamed

import com.android.billingclient.api.QueryProductDetailsParams

/**
 * One store query of the paywall: the products to ask for, and their ids in package order.
 */
data class ProductQuery(
    val products: List<QueryProductDetailsParams.Product>,
    val skuIds: List<String>
)
