/*
 * Defines an injection qualifier retained in binary output, not at runtime.
 */
package uicomponents.analytics

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class McpAnalyticsQualifier
