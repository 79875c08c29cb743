/*
 * Defines an injection qualifier that is stored in class files but unreadable by reflection.
 */
package uicomponents.analytics

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class FirebaseAnalyticsQualifier
