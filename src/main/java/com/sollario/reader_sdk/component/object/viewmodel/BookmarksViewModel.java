package com.sollario.reader_sdk.component.object.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import androidx.lifecycle.AndroidViewModel;

/**
 * In most cases, use {@link #getLiveBookmarks()} or {@link #getLiveBookmarksForEdition(ReaderEdition, String)} for reference, then use {@link #update(BaseReaderPage)}
 * to update individual bookmarks as needed.
 */
public class BookmarksViewModel extends AndroidViewModel {

  private IContentManager mContentManager;

  /**
   * The content manager is injected, so every bookmark query goes through it; a null manager fails
   * only on the first call.
   */
  public BookmarksViewModel(@NonNull Application application, IContentManager contentManager) {
    super(application);
    mContentManager = contentManager;
  }

  /** Create this BookmarksViewModel. **/
  public static BookmarksViewModel create(AppCompatActivity activity, BookmarksViewModelFactory factory) {
    // Scoped to the activity, so the provider hands back the same instance across configuration
    // changes and calls the factory only the first time.
    return ViewModelProviders.of(activity, factory).get(BookmarksViewModel.class);
  }

  /** Returns a live list of all bookmarked pages in the application **/
  public LiveData getLiveBookmarks() {
    // Boolean.TRUE picks bookmarked pages only.
    return mContentManager.getLivePageListFromDb(Boolean.TRUE);
  }

  /** Returns a live list of all bookmarks in the specified {@link ReaderEdition} **/
  public LiveData getLiveBookmarksForEdition(ReaderEdition readerEdition, String pageGuid) {
    return mContentManager.getLivePageListFromDb(readerEdition.getId(), pageGuid, Boolean.TRUE);
  }

  /**
   * Returns a live list of all bookmarks in the specified {@link ReaderEdition}
   *
   * @param readerEditionGuid The {@link ReaderEdition} guid to return bookmarks for
   */
  public LiveData getLiveBookmarksForEditionGuid(String readerEditionGuid) {
    return mContentManager.getLivePageListFromDb(readerEditionGuid, Boolean.TRUE);
  }

  /**
   * Returns a live list of all bookmarks of a specified page type
   *
   * @param pageType The page type to return bookmarks for
   */
  public LiveData getLiveBookmarksForPageType(String pageType) {
    // Unlike the other queries, this passes a primitive true and calls a separately named manager
    // method.
    return mContentManager.getLivePageListFromDb2(pageType, true);
  }

  public void update(BaseReaderPage page) {
    // No completion callback is passed, so the caller isn't told when the update finishes or
    // fails.
    mContentManager.updatePage(page, null);
  }

  /**
   * Returns a live list of all bookmarks in the specified {@link ReaderEdition} of a specified page type
   *
   * @param editionGuid The {@link ReaderEdition} guid to return bookmarks for
   * @param pageType The page type to return bookmarks for
   */
  public LiveData getLiveBookmarksForEdition(String editionGuid, String pageType) {
    return mContentManager.getLivePageListFromDb(editionGuid, pageType, Boolean.TRUE);
  }
}
