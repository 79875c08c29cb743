package com.calbevel.ink.metro.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.module.main.ui.PageContainer
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Binding of activity_main: the page container that holds the tabs' screens, the refresh status
 * line and the bottom navigation. The layout binds no variables.
 */
class ActivityMainBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

    val pageContainer: PageContainer = root.findViewById(R.id.pageContainer)
    val refreshStatus: TextView = root.findViewById(R.id.refreshStatus)
    val bottomNavigation: BottomNavigationView = root.findViewById(R.id.bottomNavigation)

    init {
        setRootTag(root)
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false
}
