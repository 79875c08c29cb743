/*
 * Zoom contract: report the fit level, or zoom to fit or to the selection.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

interface ZoomableView {
    fun getFitZoom(): Float
    fun zoomToFit(animate: Boolean)
    fun zoomToSelection(animate: Boolean)
}
