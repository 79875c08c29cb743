/*
 * Declares an open subclass of the published-editions toolbar fragment that adds no behaviour of
 * its own.
 */
package com.sollario.psreadersdkcontainer.ui.fragment

import com.sollario.timessdk.ui.fragment.withtoolbar.PublishedEditionsWithToolbarFragment

open class ContainerEditionsWithToolbarFragment : PublishedEditionsWithToolbarFragment()
