/*
 * Qualifier annotation that selects one of several same-typed bindings at injection.
 */
package com.calbevel.ink.metro.di.modules

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
public annotation class LoginCredentials
