/*
 * Lays out story items in a masonry-style grid: after GridLayoutManager's normal pass, each
 * attached child is moved into column position % spanCount and stacked below the item above it in
 * that column. Item height comes from StyleResolver values and the story type that storyProvider
 * returns, so both lateinit fields must be set before the first layout pass.
 */
package com.calbedex.android_sdk.ui.view

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.LabelPosition
import unnamed.StyleResolver

internal class AsymmetricGridLayoutManager : GridLayoutManager(null, 1) {

    /**
     * Reading this before it is assigned throws. A null story leaves that child where the
     * superclass placed it, and its column's running bottom does not change.
     */
    lateinit var storyProvider: StoryProvider

    lateinit var spec: StyleResolver

    /**
     * Scales the image height of the item at adapter position 0 only; with the default 0 that item
     * gets no image height at all.
     */
    var firstItemFactor: Float = 0.0f

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)

        recycler?.also {
            val spacingPX = spec.itemsGap
            val margin = spec.itemBorderPadding
            val numberOfColumns = spanCount

            // Running bottom edge of each column, starting at half the gap; with itemsGap 10 every
            // column starts at 5.
            val positions = IntArray(numberOfColumns)
            for (i in 0 until numberOfColumns) {
                positions[i] = spacingPX / 2
            }

            for (i in 0 until childCount) {
                val view = getChildAt(i)

                //get story for this position
                view?.also {
                    val position = getPosition(it)
                    storyProvider.getStory(position)?.also { story ->

                        val factor = if (position == 0) firstItemFactor else 1.0f

                        // Video is checked before featured, so a story that is both gets the seen
                        // border width.
                        val sideLength = when {
                            story.isVideo() -> {
                                spec.itemSeenBorderWidth
                            }
                            story.isFeatured() -> {
                                spec.itemLiveBorderWidth
                            }
                            else -> {
                                spec.itemBorderWidth
                            }
                        }

                        // Extra space when the label is placed outside the item
                        val extraLeft = when {
                            story.isFeatured() -> {
                                if (spec.itemLiveLabelPosition == LabelPosition.OUT) {
                                    spec.itemLiveLabelSize + 8
                                } else {
                                    0
                                }
                            }
                            story.isCover() -> {
                                if (spec.itemNewLabelPosition == LabelPosition.OUT) {
                                    spec.itemNewLabelSize + 8
                                } else {
                                    0
                                }
                            }
                            else -> {
                                0
                            }
                        }

                        // Border and padding count on both sides: border 3, padding 5, gap 10 and
                        // no outside label give (3 + 5) * 2 + 10 + 0 = 26.
                        val totalHeight = (sideLength + margin) * 2 + spacingPX + extraLeft

                        // Reads the column's current bottom, so items in a column stack in the
                        // order the children are visited.
                        val top = positions[position % numberOfColumns]
                        // Only the first item is scaled by firstItemFactor. The fractional part
                        // is dropped, so 216 + 10 * 0.55 = 221.5 becomes 221.
                        val actualHeight = (totalHeight + (spec.itemImgHeight * factor)).toInt()
                        val bottom = top + actualHeight
                        val column = position % numberOfColumns

                        // Columns are placed by the child's own measured width, so column 2 of 180
                        // px wide children starts at 360.
                        val left = getDecoratedMeasuredWidth(view) * column
                        val right = left + getDecoratedMeasuredWidth(view)

                        positions[column] = bottom
                        layoutDecorated(view, left, top, right, bottom)

                    }
                }
            }
        }
    }
}
