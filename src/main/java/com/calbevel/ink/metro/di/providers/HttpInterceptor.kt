/*
 * Qualifier annotation that separates this binding from others sharing its type.
 */
package com.calbevel.ink.metro.di.providers

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
public annotation class HttpInterceptor
