/*
 * Extends Mapper with mapToList, which turns one input into several outputs.
 */
package com.calbevel.ink.metro.puzzles.common.model

interface ListMapper<I, O> : Mapper<I, O> {

  fun mapToList(input: I): List<O>
}
