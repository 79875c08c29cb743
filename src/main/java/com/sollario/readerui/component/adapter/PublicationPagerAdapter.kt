/*
 * Turns each PublicationModel in contents into a SinglePublicationFragment for its pager page,
 * handing the model over at creation. Uses the model's pubName as the page title, so a position
 * must be a valid index into contents.
 */
package com.sollario.readerui.component.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.sollario.reader_sdk.adapter.BasePagerAdapter
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.fragment.SinglePublicationFragment

import java.util.ArrayList

open class PublicationPagerAdapter(fragmentManager: FragmentManager) : BasePagerAdapter<PublicationModel, ArrayList<PublicationModel>>(fragmentManager) {
    override fun makeFragment(position: Int): Fragment {
        return SinglePublicationFragment().apply {
            setPublicationModel(contents[position])
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return contents[position].pubName
    }
}
