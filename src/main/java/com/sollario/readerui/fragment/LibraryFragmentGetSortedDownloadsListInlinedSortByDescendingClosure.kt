/*
 * Swaps the operands to compareValues, so later dates come first and null items or null dates sort
 * last.
 */
package com.sollario.readerui.fragment

import com.sollario.reader_sdk.component.`object`.content.ReaderEdition

class LibraryFragmentGetSortedDownloadsListInlinedSortByDescendingClosure<T> : Comparator<T> {

  // Orders editions by date, newest first
  override fun compare(o1: T, o2: T): Int {
    return compareValues((o2 as ReaderEdition?)?.date, (o1 as ReaderEdition?)?.date)
  }

}
