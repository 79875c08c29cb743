/*
 * Qualifier annotation for telling apart same-typed bindings in the dependency graph.
 */
package com.calbevel.ink.metro.di.modules

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
public annotation class LegacyAnalyticsQualifier
