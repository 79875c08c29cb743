/*
 * Adapts a one-argument lambda to an RxJava Function by forwarding apply to it.
 */
package uicomponents.core.utils

import io.reactivex.functions.Function

class Function1ToFunctionF(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        return function(t)
    }
}
