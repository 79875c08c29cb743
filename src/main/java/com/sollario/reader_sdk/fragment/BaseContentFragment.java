/*
 * Holds the content object, its id and the page type that a content fragment shows, and keeps them
 * across argument changes and state restoration. setupArguments, run from
 * BaseFragment.onCreateView, reads "arg_content", "arg_contentId" and "arg_page_type" and resets
 * the first-load flag when the content changes. onSaveInstanceState writes the id and page type
 * together with the class name, and onViewStateRestored reads them back only when that class name
 * matches. setupViews shows the progress bar; loadCompleted hides it and clears the arguments once
 * the subclass has loaded.
 */
package com.sollario.reader_sdk.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.fragment.content.IContentFragment;

public abstract class BaseContentFragment<T extends IContent> extends BaseFragment implements IContentFragment<T> {
    private static final String TAG = "PS_" + BaseContentFragment.class.getSimpleName();

    protected ProgressBar mProgressBar;
    protected T mContent;
    protected String mContentId;
    protected String mPageType;

    public BaseContentFragment() {
    }

    public IContent getContent() {
        return mContent;
    }

    public String getContentId() {
        return mContentId;
    }

    /**
     * Prefers the id of the loaded content and falls back to the stored id. When both are missing
     * it logs an error and returns null.
     */
    protected String getItemId() {
        String itemId = null;
        if (mContent != null) {
            itemId = mContent.getId();
        } else if (mContentId != null) {
            itemId = mContentId;
        } else {
            Log.e(TAG, "missing itemId");
        }
        return itemId;
    }

    public String getPageType() {
        return mPageType;
    }

    /**
     * setArguments is called only while usable, because the framework rejects it once state is
     * saved. Clearing the arguments makes a later onCreateView pass null to setupArguments, which
     * then leaves the fields alone. The first-load flag is cleared whether or not the fragment is
     * usable.
     */
    public void loadCompleted() {
        if (usable()) {
            setArguments(null);
            showHideView(mProgressBar, View.GONE);
        }
        if (mIsFirstLoad) {
            mIsFirstLoad = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the content object is dropped with the view. mContentId survives, so getItemId
        // falls back to the id.
        mContent = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        try {
            // The class name is saved so that restoration can tell which fragment class wrote
            // these keys.
            outState.putString("arg_fragment_type", getClass().getCanonicalName());
            outState.putString("arg_contentId", mContentId);
            outState.putString("arg_page_type", mPageType);
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            try {
                String pageType = savedInstanceState.getString("arg_fragment_type");
                // State written by a different subclass has another canonical name and is ignored,
                // leaving mContentId and mPageType as they were.
                if (getClass().getCanonicalName().equals(pageType)) {
                    mContentId = savedInstanceState.getString("arg_contentId");
                    mPageType = savedInstanceState.getString("arg_page_type");
                }
            } catch (Throwable e) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exception.setInternalException(e);
                ReaderManager.reportError(exception);
            }
        }
    }

    @Override
    public void setupArguments(Bundle args) {
        boolean reset = false;
        if (args != null) {
            try {
            T contentObject = (T) args.getParcelable("arg_content");
            // Content equal to the current object changes nothing. New content replaces mContent
            // but supplies the id only when none is set yet, so an id already held takes
            // precedence.
            if (contentObject != null && !contentObject.equals(mContent)) {
                mContent = contentObject;
                if (TextUtils.isEmpty(mContentId)) {
                    mContentId = mContent.getId();
                }
                reset = true;
            }
            String contentId = args.getString("arg_contentId");
            // An explicit id replaces the stored one only if it differs ignoring case. For
            // example, "AB" against a stored "ab" causes no reset.
            if (!TextUtils.isEmpty(contentId) && (TextUtils.isEmpty(mContentId) || !contentId.equalsIgnoreCase(mContentId))) {
                mContentId = contentId;
                reset = true;
            }

            // The flag is set back to true only when a load had already finished. If it is still
            // true there is nothing to reset.
            if (reset && !isFirstLoad()) {
                resetFirstLoad();
            }

            String articleType = args.getString("arg_page_type");

            // A missing or empty page type becomes "normal", so mPageType is never empty after
            // non-null arguments are read without error.
            if (!TextUtils.isEmpty(articleType)) {
                mPageType = articleType;
            } else {
                mPageType = "normal";
            }
            } catch (Throwable e) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exception.setInternalException(e);
                ReaderManager.reportError(exception);
            }
        }
    }

    @Override
    public void setupViews(View rootView) {
        super.setupViews(rootView);
        if (rootView != null) {
            try {
                // The progress bar is optional. A layout without progress_bar leaves mProgressBar
                // null, and showHideView ignores null views.
                mProgressBar = rootView.findViewById(R.id.progress_bar);
                if (mProgressBar != null) {
                    showHideView(mProgressBar, View.VISIBLE);
                }
            } catch (Exception e) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
            }
        }
    }

    /**
     * Each concrete subclass must supply this. The base classes never call it themselves.
     */
    public abstract boolean decrypt();

    @Override
    public void loadContent() {
    }

    /**
     * content must not be null, since equals is called on it. After the swap, getItemId takes the
     * id from the new content, and the first-load flag is reset so the subclass loads again.
     */
    public boolean update(T content) {
        boolean updated = !content.equals(mContent);
        if (updated) {
            mContent = content;
            mContentId = getItemId();
            resetFirstLoad();
        }
        return updated;
    }
}
