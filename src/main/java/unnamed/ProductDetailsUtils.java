/*
 * Reads Google Play Billing subscription product details. findCheapestPricing scans every offer's
 * pricing phases for the lowest price. getBillingPeriod, getOfferToken and getFormattedPrice each
 * call it and read one field from the winning phase or from the offer that owns it. A missing
 * period or token gives an empty string, while a missing price gives null. toUpdateParams turns
 * purchases into a subscription product query, and hasMultiplePricingPhases counts offers.
 */
package unnamed;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class ProductDetailsUtils {

    /**
     * Returns the cheapest phase's billing period. It returns "" when there are no offers, when
     * there are no phases, or when the period itself is null.
     */
    public static final String getBillingPeriod(ProductDetails productDetails) {
        Intrinsics.checkNotNullParameter(productDetails, "<this>");
        Pair pricingKotlin = findCheapestPricing(productDetails);
        ProductDetails.PricingPhase pricingPhase;
        if (pricingKotlin != null && (pricingPhase = (ProductDetails.PricingPhase)pricingKotlin.getSecond()) != null) {
            String billingPeriod = pricingPhase.getBillingPeriod();
            if (billingPeriod != null) return billingPeriod;
        }

        return "";
    }

    /**
     * The token comes from the offer that owns the cheapest phase, not from the phase. It returns
     * "" when no phase is found or the token is null.
     */
    public static final String getOfferToken(ProductDetails productDetails) {
        Intrinsics.checkNotNullParameter(productDetails, "<this>");
        Pair pricingKotlin = findCheapestPricing(productDetails);
        ProductDetails.SubscriptionOfferDetails phases;
        if (pricingKotlin != null && (phases = (ProductDetails.SubscriptionOfferDetails)pricingKotlin.getFirst()) != null) {
            String offerToken = phases.getOfferToken();
            if (offerToken != null) return offerToken;
        }

        return "";
    }

    /**
     * Scans every phase of every offer and keeps the phase with the lowest price along with its
     * offer. Returns null when the offer list is null or no phase exists.
     */
    public static final Pair findCheapestPricing(ProductDetails productDetails) {
        Intrinsics.checkNotNullParameter(productDetails, "<this>");
        ProductDetails.SubscriptionOfferDetails cheapestPricingPhases = null;
        ProductDetails.PricingPhase cheapestPhase = null;
        // Starting at Long.MAX_VALUE lets the first phase win, unless its price equals
        // Long.MAX_VALUE itself.
        long minPrice = Long.MAX_VALUE;

        List pricingPhasesList = productDetails.getSubscriptionOfferDetails();
        if (pricingPhasesList != null) {
            Iterator iterator = pricingPhasesList.iterator();

            while(iterator.hasNext()) {
                ProductDetails.SubscriptionOfferDetails pricingPhases = (ProductDetails.SubscriptionOfferDetails)iterator.next();
                // Each offer's phase list must be non-null, or the check below throws.
                List pricingPhaseList = pricingPhases.getPricingPhases().getPricingPhaseList();
                Intrinsics.checkNotNullExpressionValue(pricingPhaseList, "getPricingPhaseList(...)");
                Iterator iterator2 = pricingPhaseList.iterator();

                while(iterator2.hasNext()) {
                    ProductDetails.PricingPhase phase = (ProductDetails.PricingPhase)iterator2.next();
                    // A strict less-than keeps the first phase seen on ties. For example, with
                    // offer A holding phases priced 0 and 9990000 micros and offer B holding
                    // 4990000, A's zero-priced phase wins, and a later zero-priced phase would not
                    // replace it.
                    if (phase.getPriceAmountMicros() < minPrice) {
                        minPrice = phase.getPriceAmountMicros();
                        cheapestPricingPhases = pricingPhases;
                        cheapestPhase = phase;
                    }
                }
            }
        }

        // Both variables are assigned together, so they are either both null, meaning no phase was
        // seen, or both set.
        return cheapestPricingPhases != null && cheapestPhase != null ? new Pair(cheapestPricingPhases, cheapestPhase) : (Pair)null;
    }

    /**
     * Unlike the other getters here, this returns null rather than "" when no cheapest phase
     * exists.
     */
    public static final String getFormattedPrice(ProductDetails productDetails) {
        Intrinsics.checkNotNullParameter(productDetails, "<this>");
        Pair pricingKotlin = findCheapestPricing(productDetails);
        if (pricingKotlin != null) {
            ProductDetails.PricingPhase pricingPhase = (ProductDetails.PricingPhase) pricingKotlin.getSecond();
            if (pricingPhase != null) {
                return pricingPhase.getFormattedPrice();
            }
        }
        return null;
    }

    /**
     * Builds one query with one entry per purchase, in list order. Duplicate product ids are not
     * merged.
     */
    public static final com.android.billingclient.api.QueryProductDetailsParams toUpdateParams(List purchases) {
        Intrinsics.checkNotNullParameter(purchases, "<this>");
        Iterable purchaseIterable = (Iterable)purchases;

        // Presizes the list to the purchase count. The default of 10 applies only to iterables
        // that are not collections.
        Collection productList = new ArrayList(CollectionsKt.collectionSizeOrDefault(purchaseIterable, 10));
        Iterator iterator = purchaseIterable.iterator();

        // One subscription product entry per purchase, keyed by its first product id
        while(iterator.hasNext()) {
            Purchase purchase = (Purchase)iterator.next();
            // Only the first product id of each purchase is used. A purchase whose product list is
            // empty makes get(0) throw.
            productList.add(com.android.billingclient.api.QueryProductDetailsParams.Product.newBuilder().setProductId((String)purchase.getProducts().get(0)).setProductType("subs").build());
        }

        com.android.billingclient.api.QueryProductDetailsParams params = com.android.billingclient.api.QueryProductDetailsParams.newBuilder().setProductList((List)productList).build();
        Intrinsics.checkNotNullExpressionValue(params, "build(...)");
        return params;
    }

    /**
     * Counts offers rather than phases: true only when the offer list holds two or more entries, and false
     * when the offer list is null.
     */
    public static final boolean hasMultiplePricingPhases(ProductDetails productDetails) {
        Intrinsics.checkNotNullParameter(productDetails, "<this>");
        Collection offerDetails = productDetails.getSubscriptionOfferDetails();
        return (offerDetails != null ? offerDetails.size() : 0) > 1;
    }
}
