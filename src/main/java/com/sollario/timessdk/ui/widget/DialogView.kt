/*
 * Builds a dialog-style layout. Each constructor inflates view_dialog into this
 * LinearLayoutCompat, except in the layout editor preview. onFinishInflate then exposes the title,
 * message, positive and negative views as public fields for callers to fill.
 */
package com.sollario.timessdk.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.sollario.timessdk.R

class DialogView : LinearLayoutCompat
{
    var mTitleTV: TextView? = null
    var mTextTV: TextView? = null
    var mPositiveTV: TextView? = null
    var mNegativeTV: TextView? = null
    var mContainer: View? = null

    constructor(context: Context) : super(context)
    {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    {
        initViews(context)
    }

    fun getLayout(): Int
    {
        return R.layout.view_dialog
    }

    protected fun initViews(context: Context)
    {
        if (!isInEditMode)
        {
            // With this view as root the children are attached here, and the returned root is this
            // view itself.
            mContainer = inflate(context, getLayout(), this)
        }
    }

    override fun onFinishInflate()
    {
        super.onFinishInflate()

        // onFinishInflate runs only when the view comes from XML, so a DialogView built in code
        // keeps these fields null.
        mTitleTV = findViewById(R.id.dialog_title) as TextView?
        mTextTV = findViewById(R.id.dialog_text) as TextView?
        mPositiveTV = findViewById(R.id.dialog_positive) as TextView?
        mNegativeTV = findViewById(R.id.dialog_negative) as TextView?
    }
}
