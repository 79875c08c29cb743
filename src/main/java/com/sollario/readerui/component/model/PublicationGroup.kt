package com.sollario.readerui.component.model

import com.sollario.reader_sdk.component.`object`.content.ReaderEdition

/**
 * Represents a parsed publication group. Basically a collection of editions returned as 1 object.
 */

class PublicationGroup {

    /**
     * Each field stays null when the matching key is absent from the parsed JSON.
     */
    var mMainPublication: ReaderEdition? = null
    var mArchive: ArrayList<ReaderEdition>? = null
    var mMagazines: ArrayList<ReaderEdition>? = null
}
