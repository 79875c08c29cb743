/*
 * Puts two lists into a Pair exactly as given, product details first and sku details second, with
 * no filtering or length check.
 */
package com.calbevel.ink.metro.module.paywall.viewmodel

/**
 * Pairs the product details with the sku details.
 */
object ProductDetailsPairer : (List<*>, List<*>) -> Pair<List<*>, List<*>> {
    fun combineProductDetails(
        productDetails: List<*>,
        skuDetails: List<*>
    ): Pair<List<*>, List<*>> =
        Pair(productDetails, skuDetails)

    /**
     * Only delegates, so calling the object as a function gives the same result as
     * combineProductDetails.
     */
    override fun invoke(productDetails: List<*>, skuDetails: List<*>): Pair<List<*>, List<*>> =
        combineProductDetails(productDetails, skuDetails)
}
