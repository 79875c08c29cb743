package au.com.obvelix.pubapps.core.utils.region.gdpr

/**
 * Tells whether the GDPR rules apply to this user.
 */
interface GdprPolicy {
    fun isCompliant(): Boolean
}
