/*
 * Makes a navigation-bar item that inflates a nested layout and, after the base init, looks up an
 * inner container by id. getContentView returns that container when it was found and otherwise
 * falls back to the root view. As a result, callers get the inner container whenever the layout
 * provides one.
 */
package com.sollario.timessdk.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.navigation.PSNavigationBarItemView
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.R

open class PSNavigationBarNestedItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null) : PSNavigationBarItemView(context, attrs)
{
    protected var mChildContainer: ViewGroup? = null

    override fun getContentView(): View
    {
        // Null until init has found the container, so calls before init, or with no match, get
        // mRootView.
        mChildContainer?.let { return it }

        return mRootView
    }

    override fun getLayout(): Int
    {
        return R.layout.navigation_bar_nested
    }

    override fun init(context: Context?)
    {
        super.init(context)

        try
        {
            // If mRootView is null the container stays null and getContentView keeps returning the
            // root.
            mRootView?.let { root ->
                mChildContainer = root.findViewById(R.id.container)
            }
        }
        catch (e: Throwable)
        {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, e))
        }

    }

    companion object
    {
        private var TAG = PSNavigationBarNestedItemView::class.java.simpleName
    }
}
