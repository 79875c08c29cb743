/*
 * Builds BookmarksViewModel instances for ViewModelProvider, handing over the stored Application
 * and IContentManager that the view model's constructor needs and a default no-argument factory
 * could not supply.
 */
package com.sollario.reader_sdk.component.object.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.sollario.reader_sdk.component.content.IContentManager;

import androidx.lifecycle.ViewModel;

public class BookmarksViewModelFactory implements ViewModelProvider.Factory {

  private final Application mApplication;
  private final IContentManager mContentManager;

  public BookmarksViewModelFactory(Application application, IContentManager contentManager) {
    mApplication = application;
    mContentManager = contentManager;
  }

  @Override
  @NonNull
  public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
    // Ignores modelClass and always builds a BookmarksViewModel, so the unchecked cast only fits
    // requests for that class.
    return (T) new BookmarksViewModel(mApplication, mContentManager);
  }
}
