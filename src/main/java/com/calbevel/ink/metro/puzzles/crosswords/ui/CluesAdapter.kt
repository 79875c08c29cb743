/*
 * Declares an empty interface, which CluesListAdapter implements.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

interface CluesAdapter
