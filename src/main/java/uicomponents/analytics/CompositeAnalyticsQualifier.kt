/*
 * Defines an injection qualifier kept in binary output but not visible through reflection.
 */
package uicomponents.analytics

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class CompositeAnalyticsQualifier
