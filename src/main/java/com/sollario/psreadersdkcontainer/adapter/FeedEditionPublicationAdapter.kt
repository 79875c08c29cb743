/*
 * Pager adapter that shows every publication, whatever its type, as a feed-edition fragment.
 * Unlike EditionTabArchiveAdapter it sets no arguments bundle, so no grid flag reaches the
 * fragment.
 */
package com.sollario.psreadersdkcontainer.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sollario.psreadersdkcontainer.ui.fragment.publication.FeedEditionPublication
import com.sollario.readerui.component.adapter.PublicationPagerAdapter

open class FeedEditionPublicationAdapter(fragmentManager: FragmentManager) : PublicationPagerAdapter(fragmentManager) {

    override fun makeFragment(position: Int): Fragment {
        val publicationFragment = FeedEditionPublication()
        publicationFragment.setPublicationModel(contents[position])
        return publicationFragment
    }
}
