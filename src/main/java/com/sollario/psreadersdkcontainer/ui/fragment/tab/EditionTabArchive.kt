/*
 * A multi-publication fragment whose pager adapter is an EditionTabArchiveAdapter. Because the
 * adapter is built on the child fragment manager, the pages it hosts are nested inside this
 * fragment.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.tab

import com.sollario.psreadersdkcontainer.adapter.EditionTabArchiveAdapter
import com.sollario.readerui.component.adapter.PublicationPagerAdapter
import com.sollario.readerui.fragment.MultiPublicationFragment

open class EditionTabArchive : MultiPublicationFragment() {
    override fun createAdapter(): PublicationPagerAdapter? {
        return EditionTabArchiveAdapter(childFragmentManager)
    }
}
