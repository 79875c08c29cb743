/*
 * Carries a page size, an item limit and an expiry setting, and converts the expiry to
 * milliseconds. A purely numeric expiry is taken as milliseconds already. Otherwise an amount and
 * a unit, split by spaces or underscores, are scaled by the unit, and any other shape gives null.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

data class Options(
    @SerializedName("pageSize")
    val pageSize: Int = 0,
    @SerializedName("expiry")
    val expiry: String = "",
    @SerializedName("limit")
    val limit: Int
) {

    internal val expiryMs: Long?
        get() {
            val numericExpiry = expiry.takeIf { it.isNotBlank() && it.all { ch -> ch.isDigit() } }
            if (numericExpiry != null) {
                return numericExpiry.toLong()
            }

            // For example, "3_hours" becomes ["3", "hours"], while "3" alone or "3 big hours"
            // fails the size check.
            val pieces = expiry.replace("_", " ").split(" ").filter { it.isNotBlank() }
            if (pieces.size == 2 && pieces.first().all { it.isDigit() }) {
                val amount = pieces.first().toLong()
                val units = pieces.last().lowercase()
                // Units match by substring in this order, and weeks, months and years are fixed at
                // 7, 30 and 365 days. For example, "2 months" gives 60 days = 5,184,000,000 ms.
                val millis = when {
                    units.contains("min") -> TimeUnit.MINUTES.toMillis(amount)
                    units.contains("hour") -> TimeUnit.HOURS.toMillis(amount)
                    units.contains("day") -> TimeUnit.DAYS.toMillis(amount)
                    units.contains("week") -> TimeUnit.DAYS.toMillis(amount * 7)
                    units.contains("month") -> TimeUnit.DAYS.toMillis(amount * 30)
                    units.contains("year") -> TimeUnit.DAYS.toMillis(amount * 365)
                    else -> null
                }
                millis?.let {
                    return it
                }
            }

            return null
        }
}
