/*
 * Qualifier annotation used to pick among same-typed bindings when injecting.
 */
package com.calbevel.ink.metro.di.modules

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
public annotation class ValidationWork
