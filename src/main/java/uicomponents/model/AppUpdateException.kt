/*
 * Sealed Throwable base whose message overrides Throwable's and defaults to null.
 */
package uicomponents.model

sealed class AppUpdateException(override val message: String? = null) : Throwable()
