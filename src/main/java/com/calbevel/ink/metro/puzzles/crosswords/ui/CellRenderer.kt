/*
 * Declares an empty generic interface with type parameter T and no members.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

interface CellRenderer<T>
