package com.calbevel.ink.metro.puzzles.crosswords.ui

/**
 * Contract for views whose content can be scaled in and out.
 */
interface ZoomableView {
    fun getScale(): Float
    fun zoomIn(animate: Boolean)
    fun zoomOut(animate: Boolean)
}
