/*
 * Lists the same three brands as Brand, but spells the middle one THEAGE.
 */
package uicomponents.core.network

enum class BrandLegacy {
    SMH,
    THEAGE,
    AFR
}
