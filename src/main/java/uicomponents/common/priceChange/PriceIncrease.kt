package uicomponents.common.priceChange

/** What the price increase notice shows: the subscription's name, its prices and the date of the first charge at the new one. */
data class PriceIncrease(
    val subscriptionName: String,
    val newPrice: String,
    val oldPrice: String,
    val expectedChargeDate: String,
)
