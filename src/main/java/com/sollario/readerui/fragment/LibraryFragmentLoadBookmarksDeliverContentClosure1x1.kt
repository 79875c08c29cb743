/*
 * Receives the page collections for a bookmark query and stores each one in the fragment's edition
 * map under its edition GUID. It then passes the bookmarks held by this listener to
 * updateBookmarks. Exceptions are wrapped and sent to ReaderManager, while failures go to
 * NewsstandManager.
 */
package com.sollario.readerui.fragment

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.readerui.component.NewsstandManager

class LibraryFragmentLoadBookmarksDeliverContentClosure1x1 internal constructor(private val fragment: LibraryFragment, private val bookmarks: List<BaseReaderPage>?) : IContentManager.IContentListListener<List<PageCollection>> {

  override fun deliverContent(collections: List<PageCollection>?) {
    try {
      // A null or empty result passes an empty list to updateBookmarks in place of the bookmarks
      // held here.
      if (collections != null && collections.isNotEmpty()) {
        for (collection in collections) {
          // A repeated GUID overwrites the earlier entry. If the map is null, nothing is stored,
          // but the bookmarks are still updated.
          fragment.mEditionMap?.put(collection.editionGuid, collection)
        }

        fragment.updateBookmarks(bookmarks)
      } else fragment.updateBookmarks(ArrayList())
    } catch (t: Throwable) {
      val e = ContentException(ContentException.Reason.EXCEPTION, LibraryFragment.TAG)
      e.setInternalException(t)
      ReaderManager.reportError(e)
    }

  }

  override fun failed(e: ContentException?) {
    NewsstandManager.reportError(e)
  }
}
