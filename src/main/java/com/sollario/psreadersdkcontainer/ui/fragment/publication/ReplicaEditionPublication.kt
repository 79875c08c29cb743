/*
 * A single-publication fragment whose inner publication fragment is a new
 * ReplicaPublicationFragment, created each time the base class asks for one.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import com.sollario.readerui.fragment.BasePublicationFragment
import com.sollario.readerui.fragment.SinglePublicationFragment

open class ReplicaEditionPublication: SinglePublicationFragment() {
    override fun createPublicationFragment(): BasePublicationFragment? {
        return ReplicaPublicationFragment()
    }
}
