/*
 * Defines an injection qualifier kept in binary output, invisible to reflection at runtime.
 */
package uicomponents.analytics

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class SnowplowAnalyticsQualifier
