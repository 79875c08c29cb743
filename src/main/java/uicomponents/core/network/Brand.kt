/*
 * Lists three brand constants: SMH, THE_AGE and AFR.
 */
package uicomponents.core.network

enum class Brand {
    SMH,
    THE_AGE,
    AFR
}
