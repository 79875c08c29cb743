/*
 * Interface for looking up an object instance by its Java class.
 */
package com.calbevel.ink.metro.puzzles

interface ServiceLocator {

    fun getInstance(clazz: Class<*>): Any?
}
