package com.sollario.readerui.component.model

import com.sollario.reader_sdk.component.listener.IBrowsable

/**
 * Placeholder browsable that reports empty strings, zero and false for every property, so lists
 * can show an empty state without a real edition.
 */
open class NoItemsModel: IBrowsable {
    override val id: String
        get() = ""
    override val name: String
        get() = ""
    override val displayName: String
        get() = ""
    override val lastModified: Long
        get() = 0
    override val date: String?
        get() = ""
    override val pageNum: Int
        get() = 0
    override val pageId: String
        get() = ""
    override val isEncrypted: Boolean
        get() = false
    override val editionGuid: String?
        get() = ""
    override val pubGuid: String?
        get() = ""
    override val iosPid: String
        get() = ""
    override val image: String?
        get() = ""
}
