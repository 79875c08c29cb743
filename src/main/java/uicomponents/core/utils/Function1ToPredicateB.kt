/*
 * Lets a one-argument lambda act as an RxJava Predicate by casting its result to Boolean.
 */
package uicomponents.core.utils

import io.reactivex.functions.Predicate

class Function1ToPredicateB(private val function: (Any?) -> Any?) : Predicate<Any?> {
    override fun test(t: Any): Boolean = function(t) as Boolean
}
