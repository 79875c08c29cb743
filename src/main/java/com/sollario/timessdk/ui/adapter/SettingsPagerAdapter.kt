/*
 * Builds one settings menu page for each item group. The page count is the size of the group list.
 * Each fragment is created with the shared recycler listener, the group's name as its title and
 * the group's items. Both fields must be set before pages are made, because each fragment copies
 * them when it is created.
 */
package com.sollario.timessdk.ui.adapter

import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.sollario.configlib.model.ItemGroup
import com.sollario.timessdk.ui.fragment.reader.menu.SettingsMenuFragment

import com.sollario.reader_sdk.adapter.FragmentPagerAdapter as BaseFragmentPagerAdapter

open class SettingsPagerAdapter(fm: FragmentManager) : BaseFragmentPagerAdapter(fm) {
    var mItemGroups: List<ItemGroup?>? = null
    var mMenuRecyclerListener: MenuRecyclerListener? = null
    override fun getCount(): Int {
        // A null group list gives zero pages.
        return if (mItemGroups != null) mItemGroups!!.size else 0
    }

    override fun makeFragment(position: Int): Fragment {
        val menuFragment: SettingsMenuFragment = SettingsMenuFragment()
        menuFragment.mMenuRecyclerListener = mMenuRecyclerListener
        menuFragment.mTitle = getPageTitle(position)?.toString()

        menuFragment.mItems = mItemGroups?.get(position)?.items
        return menuFragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val dataItem = if (mItemGroups != null) mItemGroups!!.get(position) else null
        // A null group gives an empty title, while a group with a null name gives null.
        return if (dataItem != null) dataItem.name else ""
    }

    interface MenuRecyclerListener {
        fun recyclerCreated(name: String?, recyclerView: View?)
    }
}
