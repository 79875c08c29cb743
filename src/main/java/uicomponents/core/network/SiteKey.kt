/*
 * Enumerates the three site keys: SMH, AGE and AFR.
 */
package uicomponents.core.network

enum class SiteKey {
    SMH, AGE, AFR
}
