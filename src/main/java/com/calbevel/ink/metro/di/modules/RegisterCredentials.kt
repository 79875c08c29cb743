/*
 * Qualifier annotation distinguishing a binding from others of the same type.
 */
package com.calbevel.ink.metro.di.modules

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
public annotation class RegisterCredentials
