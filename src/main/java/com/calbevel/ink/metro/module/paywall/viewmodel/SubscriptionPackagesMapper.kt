/*
 * Turns a subscription packages response into billing product queries of type subs plus a list of
 * their sku ids. Both lists come from a single pass over the packages, so index i in each list
 * refers to the same package.
 */
package com.calbevel.ink.metro.module.paywall.viewmodel

import com.android.billingclient.api.QueryProductDetailsParams

import io.github.wax911.library.model.body.GraphContainer

import uicomponents.model.paywall.SubscriptionPackagesPayload

/**
 * Maps the subscription packages response to the product queries for the packages
 * and the list of their sku ids.
 */
object SubscriptionPackagesMapper :
  (GraphContainer<SubscriptionPackagesPayload>) -> Pair<List<QueryProductDetailsParams.Product>, List<String?>> {
  fun buildProductDetails(
    subscriptionPackagesResponse: GraphContainer<SubscriptionPackagesPayload>
  ): Pair<List<QueryProductDetailsParams.Product>, List<String?>> {
    // Filled as a side effect of the map below, so its order follows the package order.
    val subscriptionCachedIds =
      mutableListOf<String?>()
    // If data, the channel entry or its packages is null, both returned lists are empty.
    val subscriptionPairs =
      subscriptionPackagesResponse.data?.subscriptionPackagesByChannel?.packages?.map {
        subscriptionCachedIds.add(it.skuId)
           // Each package yields one query built from its skuId, which is also recorded in the id
           // list above.
           QueryProductDetailsParams.Product.newBuilder().setProductType("subs").setProductId(it.skuId).build()
      } ?: listOf()

    return Pair(subscriptionPairs, subscriptionCachedIds)
  }

  override fun invoke(
    subscriptionPackagesResponse: GraphContainer<SubscriptionPackagesPayload>
  ): Pair<List<QueryProductDetailsParams.Product>, List<String?>> {
    return buildProductDetails(subscriptionPackagesResponse)
  }
}
