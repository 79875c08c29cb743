/*
 * Converts one input to one output, with the input type contravariant and the output type
 * covariant.
 */
package com.calbevel.ink.metro.puzzles.common.model

interface Mapper<in I, out O> {
    fun map(input: I): O
}
