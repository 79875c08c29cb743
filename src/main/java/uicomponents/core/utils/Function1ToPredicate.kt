package uicomponents.core.utils

import io.reactivex.functions.Predicate

/**
 * Implementation of [Predicate] based on a 1-parameter function [function]
 */
class Function1ToPredicate(private val function: (Any?) -> Any?) : Predicate<Any?> {
    /**
     * The wrapped function must return a Boolean; any other result throws ClassCastException.
     */
    override fun test(t: Any): Boolean = function(t) as Boolean
}
