/*
 * Maps raw entitlement strings to a fixed set of enum entries, each carrying its title string.
 * Lookup goes through of, which matches the enum constant name, not the title, after upper-casing,
 * so lowercase input still resolves. Anything unmatched is logged and mapped to UNKNOWN instead of
 * throwing.
 */
package uicomponents.model

import timber.log.Timber
import java.util.Locale

enum class Entitlement(val title: String) {
    AFR_ARTICLE("AFR_article"),
    AFR_TODAYS_PAPER("AFR_todays_paper"),
    AFR_NEWS_FEED("AFR_news_feed"),
    AFR_SAVE_FOR_LATER("AFR_save_for_later"),
    AFR_READING_HISTORY("AFR_reading_history"),
    AFR_SUBSCRIBER_NEWSLETTERS("AFR_subscriber_newsletters"),
    AFR_MARKETS_DATA("AFR_markets_data"),
    AFR_PORTFOLIOS("AFR_portfolios"),
    AFR_FRIDAY_PRINT("AFR_friday_print"),
    AFR_WEEKEND_PRINT("AFR_weekend_print"),
    AFR_COMPANY_DATA("AFR_company_data"),
    AFR_EMAIL_NOTIFICATION("AFR_email_notifications"),
    METRO_ARTICLE("Metro_article"),
    METRO_TODAYS_PAPER("Metro_todays_paper"),
    METRO_PUZZLES("Metro_puzzles"),
    METRO_ALFRED_APPS("Metro_alfred_apps"),
    METRO_7DAY_PRINT("Metro_7day_print"),
    METRO_WEEKDAY_PRINT("Metro_weekday_print"),
    METRO_SUBSCRIBER_ONLY("Metro_subscriber_only"),
    UNKNOWN("unknown");

    companion object {
        /**
         * Looks up the entry by its upper-cased name, falling back to [UNKNOWN].
         */
        fun of(name: String): Entitlement {
            return try {
                // Locale.ENGLISH keeps the casing independent of the device locale; for example,
                // Metro_7day_print becomes METRO_7DAY_PRINT and matches.
                valueOf(name.uppercase(Locale.ENGLISH))
            } catch (e: IllegalArgumentException) {
                Timber.i("Unknown entitlement: $name")
                UNKNOWN
            }
        }
    }
}
