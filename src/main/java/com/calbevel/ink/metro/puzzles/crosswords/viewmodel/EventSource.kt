package com.calbevel.ink.metro.puzzles.crosswords.viewmodel

/**
 * Source of a tracked event; its name defaults to the implementing class's simple name.
 */
interface EventSource {
    /**
     * Override to keep a fixed name that survives renaming the class.
     */
    fun getEventName(): String = this.javaClass.simpleName
}
