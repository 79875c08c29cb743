/*
 * Qualifier annotation that tells apart injected bindings of the same type.
 */
package com.calbevel.ink.metro.di.providers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
public annotation class HttpRetryInterceptor
