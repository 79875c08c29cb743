package com.calbevel.ink.metro.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.module.main.ui.PageContainer
import com.google.android.material.bottomnavigation.BottomNavigationView
import unnamed.StaticViewBinding

/**
 * Binding of activity_main: the page container that holds the tabs' screens, the refresh status
 * line and the bottom navigation. The layout binds no variables.
 */
class ActivityMainBinding(component: DataBindingComponent?, root: View) : StaticViewBinding(component, root) {

    val pageContainer: PageContainer = root.findViewById(R.id.pageContainer)
    val refreshStatus: TextView = root.findViewById(R.id.refreshStatus)
    val bottomNavigation: BottomNavigationView = root.findViewById(R.id.bottomNavigation)
}
