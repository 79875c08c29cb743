/*
 * Implements IBrowsable with fixed blank values: every getter returns an empty string, zero or
 * false, even where the return type allows null, so callers never get null from it; being open,
 * subclasses may override single values.
 */
package com.sollario.readerui.component.model

import com.sollario.reader_sdk.component.listener.IBrowsable

open class NoItemsModel: IBrowsable {
    override fun getId(): String = ""
    override fun getName(): String = ""
    override fun getDisplayName(): String = ""
    override fun getLastModified(): Long = 0
    override fun getDate(): String? = ""
    override fun getPageNum(): Int = 0
    override fun getPageId(): String = ""
    override fun isEncrypted(): Boolean = false
    override fun getEditionGuid(): String? = ""
    override fun getPubGuid(): String? = ""
    override fun getIosPid(): String = ""
    override fun getImage(): String? = ""
}
