/*
 * Open subclass of the SDK's published-edition reader activity, with no overrides.
 */
package com.sollario.psreadersdkcontainer.activity

import com.sollario.timessdk.ui.activity.PublishedEditionReaderActivity

open class ContainerPublishedEditionReaderActivity : PublishedEditionReaderActivity()
