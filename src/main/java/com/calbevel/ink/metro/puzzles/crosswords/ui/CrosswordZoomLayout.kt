/*
 * Zoom container for the crossword grid that exposes adding and removing listeners on its
 * inherited zoom engine, which CrosswordGridView uses while attached. Measuring passes the
 * layout's own specs to the children, then takes exactly the spec sizes, whatever the base class
 * measured.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.content.Context
import android.util.AttributeSet
import com.otaliastudios.zoom.ZoomEngine
import unnamed.BaseZoomLayout

class CrosswordZoomLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseZoomLayout(context, attributeSet, defStyleAttr){

    fun addZoomListener(listener: ZoomEngine.Listener){
        this.engine.addListener(listener)
    }

    fun removeZoomListener(listener: ZoomEngine.Listener){
        this.engine.removeListener(listener)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        measureChildren(widthMeasureSpec, heightMeasureSpec )

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
    }
}
