package com.sollario.timessdk.ui.widget.carousel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

open class SeparatorDecoration(context: Context,
                          @DrawableRes resId: Int,
                          private val separatorPositions: List<Int>?)
    : DividerItemDecoration(context, RecyclerView.HORIZONTAL) {

    /**
     * The rect to draw inside
     */
    private val mBounds = Rect()

    init {
        //Set our separator
        val separatorDrawable = ContextCompat.getDrawable(context, resId)
        separatorDrawable?.let {
            this.setDrawable(it)
        }
    }


    /**
     * Draw the separator after each child that should have one
     *
     * @param canvas The canvas to draw to
     * @param parent The parent recyclerview we are adding to
     * @param divider the drawable to draw
     */
    private fun drawSeparator(canvas: Canvas, parent: RecyclerView, divider: Drawable) {
        canvas.save()

        val width: Int
        val height: Int
        val width2: Int
        //If we should clip the view
        if (parent.clipToPadding) {
            //Calculate some deminsions
            width = parent.paddingTop
            height = parent.height - parent.paddingBottom
            width2 = parent.width - parent.paddingRight
            canvas.clipRect(parent.paddingLeft, width, width2, height)
        } else {
            height = parent.height
            width = 0
        }

        //Get the number of children
        val childCount = parent.childCount
        //For each child
        for (i in 0 until childCount) {
            //Get the child
            val child = parent.getChildAt(i)
            //If it should have an indicator
            if (shouldInsertSeparator(parent, child)) {
                //Get the layout manager
                val layoutManager = parent.layoutManager!!
                //Get the bounds with margins
                layoutManager.getDecoratedBoundsWithMargins(child, mBounds)
                //Get our right
                val right = mBounds.right + child.translationX.roundToInt()
                //Set our bounds
                divider.setBounds(right - divider.intrinsicWidth, width, right, height)
                //Draw!
                divider.draw(canvas)

            }
        }
        canvas.restore()
    }

    /**
     * Decide if we should add an offset to this child
     *
     * @see #shouldInsertSeparator
     */
    override fun getItemOffsets(
            outRect : Rect,
            view : View,
            parent : RecyclerView,
            state : RecyclerView.State) {
        //If this view should have a separator
        if (shouldInsertSeparator(parent, view)) {
            super.getItemOffsets(outRect, view, parent, state)
        } else {//Else we should have no offset
            outRect.set(0, 0, 0, 0)
        }
    }

    /**
     * Draw over the layout
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dr = drawable
        if (parent.layoutManager == null || dr == null) return

        drawSeparator(c, parent, dr)
    }

    /**
     * Return if a separator should follow this view
     *
     * @param parent The parent the recyclerview
     * @param view   The view to check
     * @return True if the position after the view is one of the separator positions
     */
    open fun shouldInsertSeparator(parent: RecyclerView, view: View): Boolean {
        //If there are no positions, return false
        if (separatorPositions == null) return false

        val pos = parent.getChildAdapterPosition(view)
        return separatorPositions.contains(pos+1)
    }

}
