/*
 * Declares the bookmark operations that reader code calls on a bookmark manager: observable
 * bookmark lists, listener-based queries, opening a bookmarked page, and add, remove and toggle
 * for single pages or a batch. Each operation comes in overloads that name a page in one of three
 * ways: by page and edition GUID strings, by a page object plus its PageCollection, or by an int
 * page number plus an edition GUID. Apart from the LiveData getters, every method returns void and
 * delivers its result through an IContentManager listener.
 */
package com.sollario.reader_sdk.component.bookmarks;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import java.util.List;

public interface IBookmarkManager {

    // ---------- Bookmarks ----------
    LiveData getLiveBookmarksForEdition(PageCollection pageCollection);

    LiveData getLiveBookmarksForEditionGuid(String editionGuid);

    LiveData getLiveBookmarks();

    /**
     * This is the only overload that takes both a launching activity and a reader activity, and
     * the only one that reports through a ReaderLoadListener.
     */
    void openBookmarkedPage(AppCompatActivity launchedFromActivity, AppCompatActivity readerActivity, BaseReaderPage readerPage,PageCollection collection, final ReaderLoadListener listener);

    void openBookmarkedPage(AppCompatActivity launchedFromActivity, final BaseReaderPage readerPage);

    /**
     * This overload takes the page number as a String, while the add, remove and toggle overloads
     * take it as an int.
     */
    void openBookmarkedPage(AppCompatActivity activity, String editionGuid, String pageGuid, String pageNumber);

    /**
     * List queries report through IContentListListener with a wildcard list of pages, while
     * single-page changes below report one BaseReaderPage through IContentListener.
     */
    void getAllBookmarks(IContentManager.IContentListListener<List<? extends BaseReaderPage>> listener);

    void getAllBookmarks(ContentOptions contentOptions, IContentManager.IContentListListener<List<? extends BaseReaderPage>> listener);

    void getBookmarksForEditionGuid(String editionGuid, IContentManager.IContentListListener<List<? extends BaseReaderPage>> listener);

    void getBookmarksForEdition(PageCollection pageCollection, IContentManager.IContentListListener<List<? extends BaseReaderPage>> listener);

    void addBookmark(final String pageGuid, final String editionGuid, final boolean sync, final IContentManager.IContentListener<BaseReaderPage> listener);

    void addBookmark(final BaseReaderPage readerPage, final PageCollection collection, final boolean sync, final IContentManager.IContentListener<BaseReaderPage> listener);

    /**
     * The extra delayAction flag exists only on the page-object overloads of addBookmark and
     * removeBookmark; toggleBookmark has no such overload.
     */
    void addBookmark(final BaseReaderPage readerPage, final PageCollection collection, final boolean sync, final boolean delayAction, final IContentManager.IContentListener<BaseReaderPage> listener);

    void addBookmark(final int pageNumber, final String editionGuid, final boolean sync, final IContentManager.IContentListener<BaseReaderPage> listener);

    void removeBookmark(final String pageGuid, final String editionGuid, final boolean sync, final IContentManager.IContentListener<BaseReaderPage> listener);

    void removeBookmark(final BaseReaderPage readerPage, final PageCollection collection, final boolean sync, final IContentManager.IContentListener<BaseReaderPage> listener);

    void removeBookmark(final BaseReaderPage readerPage, final PageCollection collection, final boolean sync, final boolean delayAction, final IContentManager.IContentListener<BaseReaderPage> listener);

    void removeBookmark(final int pageNumber, final String editionGuid, final boolean sync, final IContentManager.IContentListener<BaseReaderPage> listener);

    /**
     * The boolean b sits where the single-page overloads take sync, and the listener receives a
     * List<BaseReaderPage>, not the wildcard list used by the queries.
     */
    void removeBookmarks(List<BaseReaderPage> pages, PageCollection collection, boolean b, IContentManager.IContentListListener<List<BaseReaderPage>> listener);

    void toggleBookmark(final String pageGuid, final String editionGuid, final boolean sync, final IContentManager.IContentListener<BaseReaderPage> listener);

    void toggleBookmark(final BaseReaderPage readerPage, final PageCollection collection, final boolean sync, final IContentManager.IContentListener<BaseReaderPage> listener);

    void toggleBookmark(final int pageNumber, final String editionGuid, final boolean sync, final IContentManager.IContentListener<BaseReaderPage> listener);
}
