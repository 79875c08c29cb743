/*
 * Lists the mobile app products: SMH, THEAGE and AFR.
 */
package uicomponents.core.network

enum class MobileAppProduct {
    SMH,
    THEAGE,
    AFR,
}
