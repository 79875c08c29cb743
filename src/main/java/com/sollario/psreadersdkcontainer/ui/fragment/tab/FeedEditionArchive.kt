/*
 * A multi-publication fragment whose pager adapter is a FeedEditionPublicationAdapter. Because the
 * adapter is built on the child fragment manager, its pages live as children of this fragment.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.tab

import com.sollario.psreadersdkcontainer.adapter.FeedEditionPublicationAdapter
import com.sollario.readerui.component.adapter.PublicationPagerAdapter
import com.sollario.readerui.fragment.MultiPublicationFragment

open class FeedEditionArchive: MultiPublicationFragment()
{

    override fun createAdapter(): PublicationPagerAdapter? {
        return FeedEditionPublicationAdapter(childFragmentManager)
    }
}
