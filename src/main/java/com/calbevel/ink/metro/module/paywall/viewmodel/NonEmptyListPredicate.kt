/*
 * Tests whether a list has at least one element, so an empty list gives false.
 */
package com.calbevel.ink.metro.module.paywall.viewmodel

object NonEmptyListPredicate : (List<*>) -> Boolean {
    fun hasItems(it: List<*>): Boolean {
        return it.isNotEmpty()
    }

    override fun invoke(it: List<*>): Boolean {
        return hasItems(it)
    }
}
