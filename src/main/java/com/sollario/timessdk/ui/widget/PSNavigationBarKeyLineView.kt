/*
 * Makes a navigation-bar item that inflates the keyline layout. Its content view is the inflated
 * root itself, so the base item works on the whole layout.
 */
package com.sollario.timessdk.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.sollario.reader_sdk.component.navigation.PSNavigationBarItemView
import com.sollario.timessdk.R

open class PSNavigationBarKeyLineView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null) : PSNavigationBarItemView(context, attrs)
{
    override fun getContentView(): View
    {
        return mRootView
    }

    override fun getLayout(): Int
    {
        return R.layout.navigation_bar_keyline
    }
}
