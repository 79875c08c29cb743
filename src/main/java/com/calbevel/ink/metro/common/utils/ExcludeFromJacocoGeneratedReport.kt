package com.calbevel.ink.metro.common.utils

/**
 * Marks code that is to be left out of Jacoco coverage reports.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class ExcludeFromJacocoGeneratedReport
