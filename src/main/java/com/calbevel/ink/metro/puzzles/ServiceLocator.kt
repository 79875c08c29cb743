package com.calbevel.ink.metro.puzzles

/**
 * Looks up a service by its class; the application implements it and hands itself to Puzzles.init.
 */
interface ServiceLocator {

    fun <T> getInstance(clazz: Class<T>): T
}
