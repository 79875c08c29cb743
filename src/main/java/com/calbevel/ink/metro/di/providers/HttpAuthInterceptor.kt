/*
 * Qualifier annotation marking one of several same-typed providers for injection sites.
 */
package com.calbevel.ink.metro.di.providers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
public annotation class HttpAuthInterceptor
