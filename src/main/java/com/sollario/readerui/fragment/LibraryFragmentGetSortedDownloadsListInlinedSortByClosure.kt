/*
 * Casts both items to ReaderEdition and compares their dates ascending, so a null item or null
 * date sorts first.
 */
package com.sollario.readerui.fragment

import com.sollario.reader_sdk.component.`object`.content.ReaderEdition

class LibraryFragmentGetSortedDownloadsListInlinedSortByClosure<T> : Comparator<T> {

  // Orders editions by date, oldest first
  override fun compare(o1: T, o2: T): Int {
    return compareValues((o1 as ReaderEdition?)?.date, (o2 as ReaderEdition?)?.date)
  }

}
