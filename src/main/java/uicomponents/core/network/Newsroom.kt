/*
 * Enumerates two newsroom values: AFR and METRO.
 */
package uicomponents.core.network

enum class Newsroom {
    AFR,
    METRO
}
