/*
 * BaseListener with one callback delivering a PublishedEditionsModel, which may be null.
 */
package com.sollario.timessdk.util

import com.sollario.reader_sdk.component.listener.BaseListener
import com.sollario.timessdk.data.model.PublishedEditionsModel

interface PublishedEditionsListener : BaseListener {

    fun publishedEditionsObtained(publishedEditionsModel: PublishedEditionsModel?)

}
