package com.sollario.timessdk.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.sollario.reader_sdk.component.menu.PSMenuView
import com.sollario.timessdk.R

/**
 * Template Menu view
 *
 * @param context Context to be used within this view
 * @param attrs AttributeSets
 *
 * Override to provide specific customisation to the menu view
 *
 */
class TemplateMenuView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null) : PSMenuView(context, attrs){

    /**
     * Only the layout differs from PSMenuView; all menu behaviour is inherited.
     */
    override fun getLayout(): Int {
        return R.layout.menu_templates_layout
    }
}
