package unnamed

/**
 * Tells the home page's ad units from its content units: an ad unit's key names the standard ads tile
 * ("standard_ads", "standard_ads_2"...), the asset type that the feed builds ad rows from.
 */
object AdKeyChecker {
    fun isAdKey(key: String): Boolean = key.startsWith(AD_KEY_PREFIX, ignoreCase = true)
}

private const val AD_KEY_PREFIX = "standard_ads"
