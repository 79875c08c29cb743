/*
 * A LinearLayout that inflates a layout holding an optional title TextView and a RecyclerView,
 * configured from XML attributes. The constructor reads the attributes first, so the layout id,
 * title text, title color and grid flag are known before inflation. It then binds the title and
 * installs a grid or horizontal linear layout manager, but only when the grid attribute produced a
 * value. setAdapter hands the adapter to the RecyclerView on its message queue instead of at once.
 * Each step catches Throwable and reports it to NewsstandManager as a ContentException, so a
 * failure leaves fields null instead of crashing the host screen.
 */
package com.sollario.readerui.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.R
import com.sollario.readerui.component.NewsstandManager
import com.sollario.utilities.DeviceUtils
import unnamed.TypedArrays

open class PSTitledContentRecycler : LinearLayout {
    protected open var mLayoutId = R.layout.ps_widget_content_recyclerview
    protected open var mTitleString: String? = null
    protected open var mTitle: TextView? = null
    protected open var mTitleTextColor = Color.BLACK
    protected open var isGrid: Boolean? = null

    open var mRecyclerView: RecyclerView? = null

    protected open var mAdapter: BaseRecyclerViewAdapter<*, *>? = null
    protected open var mLayoutAdapter: RecyclerView.LayoutManager? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        try {
            // Must run before inflation because it may replace mLayoutId with the customLayout
            // attribute.
            readAttrs(attrs)
            // With this view as root, the layout is attached to this view and the root is
            // returned, so the lookups below search the inflated children.
            val v = View.inflate(context, mLayoutId, this)

            if (v != null) {
                mTitle =
                    v.findViewById<View?>(R.id.ps_widget_contentRecyclerView_title) as TextView?
                if (mTitle != null) {
                    // An absent or empty title attribute hides the TextView entirely, so it takes
                    // no space.
                    if (!TextUtils.isEmpty(mTitleString)) {
                        mTitle?.text = mTitleString
                    } else {
                        mTitle?.visibility = GONE
                    }
                    mTitle?.setTextColor(mTitleTextColor)
                }

                mRecyclerView =
                    v.findViewById<View?>(R.id.ps_widget_contentRecyclerView_recyclerView) as RecyclerView?

                val currentGrid = isGrid ?: return
                // Reached only when the isGrid attribute produced a value; otherwise no layout
                // manager is set here and setupLayoutManager has to be called later.
                if (mRecyclerView != null) {
                    setupLayoutManager(context, currentGrid)
                }
            }
        } catch (t: Throwable) {
            val ex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ex.setInternalException(t)
            NewsstandManager.reportError(ex)
        }
    }

    protected open fun readAttrs(attrs: AttributeSet?) {
        try {
            // Without a context the TypedArray stays null and every field keeps its default.
            val a = (if (getContext() != null) getContext().obtainStyledAttributes(
                attrs,
                R.styleable.PSTitledContentRecycler
            ) else null)

            if (a != null) {
                mTitleString = a.getString(R.styleable.PSTitledContentRecycler_title)
                mTitleTextColor = a.getColor(
                    R.styleable.PSTitledContentRecycler_titleTextColor,
                    Color.BLACK
                )
                // The fallback is the current mLayoutId, so a subclass that overrides the property
                // keeps its own default layout.
                mLayoutId = a.getResourceId(
                    R.styleable.PSTitledContentRecycler_customLayout,
                    mLayoutId
                )


                try {
                    // If this throws IllegalArgumentException, isGrid stays null and the
                    // constructor then skips layout manager setup.
                    isGrid = TypedArrays.getBoolean(a, R.styleable.PSTitledContentRecycler_isGrid)
                } catch (iae: IllegalArgumentException) {
                    //Do nothing
                }

                // Returns the TypedArray to the system; no reads from it may follow.
                a.recycle()
            }
        } catch (t: Throwable) {
            val ex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ex.setInternalException(t)
            NewsstandManager.reportError(ex)
        }
    }

    open fun setAdapter(adapter: BaseRecyclerViewAdapter<*, *>?) {
        try {
            mAdapter = adapter

            if (mRecyclerView != null) {
                // The runnable reads mAdapter when it runs, so if setAdapter is called twice
                // before it runs, the later adapter is the one attached.
                mRecyclerView!!.post {
                    try {
                        // Checked again because the field may have been cleared between posting
                        // and running.
                        if (mRecyclerView == null) return@post
                        mRecyclerView!!.setAdapter(mAdapter)
                    } catch (t: Throwable) {
                        val ex = ContentException(ContentException.Reason.EXCEPTION, TAG)
                        ex.setInternalException(t)
                        NewsstandManager.reportError(ex)
                    }
                }
            }
        } catch (t: Throwable) {
            val ex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ex.setInternalException(t)
            NewsstandManager.reportError(ex)
        }
    }

    open fun setupLayoutManager(context: Context?, grid: Boolean = true) {
        try {
            this.isGrid = grid

            // Phones get 2 columns, all other devices 3.
            val colCount = if (DeviceUtils.isPhone(context)) 2 else 3
            mLayoutAdapter = if (grid) GridLayoutManager(
                context,
                colCount
            ) else LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            if (grid && mLayoutAdapter is GridLayoutManager) {
                (mLayoutAdapter as GridLayoutManager).setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    // On a phone (2 columns), position 0 fills the first row, positions 1 and 2
                    // share the second row, and 3 and 4 share the third.
                    override fun getSpanSize(position: Int): Int {
                        return if (position == 0) {
                            //First item spans the full row
                            colCount
                        } else {
                            //All others are single
                            1
                        }
                    }
                })
            }

            // The manager is still built and stored when the RecyclerView is missing, but it is
            // only applied when the RecyclerView exists.
            if (mRecyclerView == null) return
            mRecyclerView!!.setLayoutManager(mLayoutAdapter)
        } catch (t: Throwable) {
            val ex = ContentException(ContentException.Reason.EXCEPTION, TAG)
            ex.setInternalException(t)
            NewsstandManager.reportError(ex)
        }
    }

    companion object {
        /**
         * Used as the source name in every reported ContentException.
         */
        val TAG: String = PSTitledContentRecycler::class.java.getSimpleName()
    }
}
