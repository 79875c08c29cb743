/*
 * Enumerates three product values: SMH, THEAGE and AFR.
 */
package uicomponents.core.network

enum class MobileConfigProduct {
    SMH,
    THEAGE,
    AFR
}
