package com.calbevel.ink.metro.databinding

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * Finds the binding of a layout whose root view names its binding class in its tag,
 * `android:tag="binding:unnamed.SplashBinding"`; the class has a constructor
 * (DataBindingComponent?, View).
 */
class TagBinderMapper : DataBinderMapper() {

    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
        val tag = view.tag as? String ?: return null
        if (!tag.startsWith(PREFIX)) return null
        val type = Class.forName(tag.removePrefix(PREFIX))
        return type.getConstructor(DataBindingComponent::class.java, View::class.java)
            .newInstance(component, view) as ViewDataBinding
    }

    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int = 0

    override fun convertBrIdToString(id: Int): String? = null

    private companion object {
        const val PREFIX = "binding:"
    }
}
