/*
 * An ArrayList of edition content items whose overrides do nothing but call ArrayList, so lookups
 * and removals keep ArrayList behaviour and match items by the data class equals.
 */
package com.sollario.timessdk.data.model

open class PublishedEditionContentModel : ArrayList<PublishedEditionContentsModelItem>(){
    override fun contains(element: PublishedEditionContentsModelItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: PublishedEditionContentsModelItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: PublishedEditionContentsModelItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: PublishedEditionContentsModelItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): PublishedEditionContentsModelItem {
        return super.removeAt(index)
    }

}
