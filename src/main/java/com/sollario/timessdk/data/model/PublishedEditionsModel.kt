/*
 * A list of dated edition groups that can be flattened into a single list of editions.
 * flattenedList walks the groups in order and appends each non-null edition, keeping group order
 * and then edition order. The overrides only call ArrayList.
 */
package com.sollario.timessdk.data.model

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException

class PublishedEditionsModel : ArrayList<PublishedEditionsModelItem>(){
    /**
     * Computed again on each access and returned as a new list, so changes to it do not affect
     * this model.
     */
    val flattenedList: List<PublishedEdition>?
        get() {
            try {
                val result = ArrayList<PublishedEdition>()
                val iterator = iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    val editions = item.editions
                    // Groups whose editions are null or empty add nothing; for example, groups [a,
                    // b], null and [c] flatten to [a, b, c].
                    if (!editions.isNullOrEmpty()) {
                        for (edition in editions) {
                            // Null entries are checked for even though the element type is
                            // non-null, because a deserializer can still place nulls in the list.
                            if (edition != null) {
                                result.add(edition)
                            }
                        }
                    }
                }
                return result
            } catch (t: Throwable) {
                // On any Throwable the error is reported through ReaderManager and the getter
                // returns null instead of a partial list.
                ReaderManager.reportError(
                    ContentException(
                        ContentException.Reason.EXCEPTION, PublishedEditionsModel::class.java.getSimpleName(), t
                    ))
            }
            return null
        }

    override fun contains(element: PublishedEditionsModelItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: PublishedEditionsModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: PublishedEditionsModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: PublishedEditionsModelItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): PublishedEditionsModelItem {
        return super.removeAt(index)
    }

}
