/*
 * Declares an open download packet that fills the SDK base class's type arguments with IBrowsable
 * and IPublishedEditionListener, and adds no members.
 */
package com.sollario.psreadersdkcontainer.model

import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.packet.AbstractDownloadPacket
import com.sollario.timessdk.util.IPublishedEditionListener

open class FeedEditionArchivePacket : AbstractDownloadPacket<IBrowsable, IPublishedEditionListener>()
