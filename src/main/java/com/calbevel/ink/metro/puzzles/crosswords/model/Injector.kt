/*
 * Single-method contract that supplies a ScopedContainer on each inject call.
 */
package com.calbevel.ink.metro.puzzles.crosswords.model

interface Injector {
    fun inject(): ScopedContainer
}
