package unnamed;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class ProductDetailsUtils {

    /**
     * Returns the billing period of the cheapest pricing phase, or an empty string when there is
     * no phase or it has no period.
     */
    public static final String getBillingPeriod(ProductDetails productDetails) {
        Intrinsics.checkNotNullParameter(productDetails, "<this>");
        Pair pricingKotlin = findCheapestPricing(productDetails);
        ProductDetails.c pricingPhase;
        if (pricingKotlin != null && (pricingPhase = (ProductDetails.c)pricingKotlin.getSecond()) != null) {
            String billingPeriod = pricingPhase.a();
            if (billingPeriod != null) return billingPeriod;
        }

        return "";
    }

    /**
     * Returns the offer token of the offer holding the cheapest phase, or an empty string if none
     * is found.
     */
    public static final String getOfferToken(ProductDetails productDetails) {
        Intrinsics.checkNotNullParameter(productDetails, "<this>");
        Pair pricingKotlin = findCheapestPricing(productDetails);
        ProductDetails.e phases;
        if (pricingKotlin != null && (phases = (ProductDetails.e)pricingKotlin.getFirst()) != null) {
            String offerToken = phases.a();
            if (offerToken != null) return offerToken;
        }

        return "";
    }

    /**
     * Scans every phase of every offer and keeps the phase with the lowest b() along with its
     * offer. Returns null when f() is null or no phase exists.
     */
    public static final Pair findCheapestPricing(ProductDetails productDetails) {
        Intrinsics.checkNotNullParameter(productDetails, "<this>");
        ProductDetails.e cheapestPricingPhases = null;
        ProductDetails.c cheapestPhase = null;
        // Starting at Long.MAX_VALUE lets the first phase win, unless its b() equals
        // Long.MAX_VALUE itself.
        long minPrice = Long.MAX_VALUE;

        List pricingPhasesList = productDetails.f();
        if (pricingPhasesList != null) {
            Iterator iterator = pricingPhasesList.iterator();

            while(iterator.hasNext()) {
                ProductDetails.e pricingPhases = (ProductDetails.e)iterator.next();
                List pricingPhaseList = pricingPhases.b().a();
                Intrinsics.checkNotNullExpressionValue(pricingPhaseList, "getPricingPhaseList(...)");
                Iterator iterator2 = pricingPhaseList.iterator();

                while(iterator2.hasNext()) {
                    ProductDetails.c phase = (ProductDetails.c)iterator2.next();
                    // The comparison is strict, so on a tie the earliest phase seen stays
                    // selected.
                    if (phase.b() < minPrice) {
                        minPrice = phase.b();
                        cheapestPricingPhases = pricingPhases;
                        cheapestPhase = phase;
                    }
                }
            }
        }

        return cheapestPricingPhases != null && cheapestPhase != null ? new Pair(cheapestPricingPhases, cheapestPhase) : (Pair)null;
    }

    /**
     * Unlike the other getters, this returns null rather than an empty string when no cheapest
     * phase exists.
     */
    public static final String getFormattedPrice(ProductDetails productDetails) {
        Intrinsics.checkNotNullParameter(productDetails, "<this>");
        Pair pricingKotlin = findCheapestPricing(productDetails);
        if (pricingKotlin != null) {
            ProductDetails.c pricingPhase = (ProductDetails.c) pricingKotlin.getSecond();
            if (pricingPhase != null) {
                return pricingPhase.c();
            }
        }
        return null;
    }

    public static final com.android.billingclient.api.d toUpdateParams(List purchases) {
        Intrinsics.checkNotNullParameter(purchases, "<this>");
        Iterable purchaseIterable = (Iterable)purchases;

        // The list is presized to the purchase count, falling back to 10 when the input is not a
        // Collection.
        Collection productList = new ArrayList(kotlin.collections.m.x(purchaseIterable, 10));
        Iterator iterator = purchaseIterable.iterator();

        // One subscription product entry per purchase, keyed by its first product id
        while(iterator.hasNext()) {
            Purchase purchase = (Purchase)iterator.next();
            // Only the first product id is used, so a purchase with an empty id list throws
            // IndexOutOfBoundsException.
            productList.add(com.android.billingclient.api.d.b.a().b((String)purchase.b().get(0)).c("subs").a());
        }

        com.android.billingclient.api.d params = com.android.billingclient.api.d.a().b((List)productList).a();
        Intrinsics.checkNotNullExpressionValue(params, "build(...)");
        return params;
    }

    /**
     * Counts offers rather than phases: true only when f() holds two or more entries, and false
     * when f() is null.
     */
    public static final boolean hasMultiplePricingPhases(ProductDetails productDetails) {
        Intrinsics.checkNotNullParameter(productDetails, "<this>");
        Collection offerDetails = productDetails.f();
        return (offerDetails != null ? offerDetails.size() : 0) > 1;
    }
}
