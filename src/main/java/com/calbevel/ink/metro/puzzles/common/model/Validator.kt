/*
 * Contract for checking an input; validate returns true when it passes.
 */
package com.calbevel.ink.metro.puzzles.common.model

interface Validator<I> {
  fun validate(input: I): Boolean
}
