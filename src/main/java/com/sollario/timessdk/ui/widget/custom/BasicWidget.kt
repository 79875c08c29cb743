/*
 * Abstract FrameLayout base for custom widgets that load their content from a layout resource
 * supplied by the subclass. Every constructor calls initView, which asks inflateRootView to
 * inflate getLayout() into this widget and keeps the result in mRootView. Inflation is skipped in
 * edit mode, and any Throwable is reported through ReaderManager.reportError instead of being
 * thrown. Because this happens inside the constructor, subclass overrides of getLayout, initView
 * or inflateRootView run before the subclass's own property initializers, so they must not depend
 * on those fields.
 */
package com.sollario.timessdk.ui.widget.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException

abstract class BasicWidget : FrameLayout {

    /**
     * Stays null in edit mode or when inflation failed, so subclasses must null-check it before
     * use.
     */
    protected var mRootView: View? = null

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Since this widget is passed as the root, View.inflate attaches the layout's views as
     * children and returns this widget itself, not the layout's top view.
     */
    protected open fun inflateRootView(context: Context): View? = try {
        inflate(context, getLayout(), this)
    } catch (t: Throwable) {
        // The report is tagged with the concrete subclass's simple name, and null is returned in
        // place of a view.
        ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        null
    }

    protected open fun initView(context: Context) {
        try {
            // Skips inflation in the layout editor preview, leaving mRootView null.
            if (!isInEditMode) {
                mRootView = inflateRootView(context)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
    }



    /**
     * Must return a valid layout resource id; an invalid id fails inside inflateRootView and is
     * only reported.
     */
    abstract fun getLayout(): Int

}
