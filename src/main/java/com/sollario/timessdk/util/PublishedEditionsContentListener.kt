/*
 * BaseListener with one callback delivering a PublishedEditionContentModel; implementations must
 * accept null.
 */
package com.sollario.timessdk.util

import com.sollario.reader_sdk.component.listener.BaseListener
import com.sollario.timessdk.data.model.PublishedEditionContentModel

interface PublishedEditionsContentListener : BaseListener {

    fun publishedEditionContentObtained(publishedEditionContentModel: PublishedEditionContentModel?)

}
