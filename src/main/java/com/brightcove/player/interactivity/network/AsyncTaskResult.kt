/*
 * Pairs a nullable result with a nullable error, and is built only through create.
 */
package com.brightcove.player.interactivity.network

internal class AsyncTaskResult<R, E> private constructor(val result: R?, val error: E?) {

    companion object {

        fun <RT, ET> create(result: RT?, error: ET?): AsyncTaskResult<RT, ET> {
            return AsyncTaskResult(result, error)
        }
    }
}
