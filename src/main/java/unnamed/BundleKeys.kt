package unnamed

/**
 * Keys of the stories SDK's settings (its "storifyme-settings" preferences).
 */
object BundleKeys {
    const val API_KEY = "api_key"
    const val ACCOUNT_ID = "account_id"
}
