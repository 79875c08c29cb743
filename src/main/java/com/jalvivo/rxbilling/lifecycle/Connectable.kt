/*
 * Contract for anything that connects and streams its connected resource.
 */
package com.jalvivo.rxbilling.lifecycle

import io.reactivex.Flowable

interface Connectable<out T> {
    fun connect(): Flowable<out T>
}
