/*
 * Records a move as a from position and a to position.
 */
package uicomponents.model

data class SelectorItemMovedModel(val fromPosition: Int, val toPosition: Int)
