package uicomponents.core.utils

import io.reactivex.functions.Function

/**
 * Implementation of [Function] based on a 1-parameter function [function]
 */
class Function1ToFunction(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    /**
     * Forwards the argument unchanged to the wrapped Kotlin function.
     */
    override fun apply(t: Any): Any? = function(t)
}
