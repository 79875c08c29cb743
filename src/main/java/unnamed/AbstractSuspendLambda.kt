/*
 * Base for suspend lambdas that act both as a continuation and as a function object with a
 * declared arity.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionBase

abstract class AbstractSuspendLambda(
    public override val arity: Int,
    completion: Continuation<Any?>?
) : BaseContinuation(completion), FunctionBase<Any?>, SuspendFunction {

    /**
     * The rendering depends only on whether a completion continuation was supplied.
     */
    override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}
