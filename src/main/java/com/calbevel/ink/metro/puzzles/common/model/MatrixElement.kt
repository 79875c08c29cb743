/*
 * Matrix cells implement this to report whether they are a sentinel.
 */
package com.calbevel.ink.metro.puzzles.common.model

interface MatrixElement {
    fun isSentinel(): Boolean
}
