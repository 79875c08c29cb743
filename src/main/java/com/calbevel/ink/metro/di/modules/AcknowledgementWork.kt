/*
 * Qualifier annotation that separates injected bindings sharing one type; binary retention.
 */
package com.calbevel.ink.metro.di.modules

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
public annotation class AcknowledgementWork
