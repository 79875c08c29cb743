/*
 * Extends the base activity with a toolbar used as the action bar. Because doPostOnCreate calls
 * setupArguments before setupViews, the back-button flag is already decided from
 * mWasLoadedFromReader when setupViews finds the toolbar and configures it. Errors here go
 * straight to ReaderManager.reportError rather than through onContentException, so they never
 * toast.
 */
package com.sollario.reader_sdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * Base activity including toolbar layout for consistent layout across the application
 */
public abstract class BaseToolbarActivity extends BaseActivity {
    private static final String TAG = BaseToolbarActivity.class.getSimpleName();
    protected Toolbar mToolbar;
    /**
     * Only set in setupArguments; until then the back button stays hidden.
     */
    private boolean mDisplayBackBtn = false;

    public void setupArguments() {
        // The parent must run first, since it fills mWasLoadedFromReader from the intent.
        super.setupArguments();
        try {
            Intent intent = getIntent();
            Bundle extras = intent.getExtras();
            //Show the back button only when launched from the reader
            if (mWasLoadedFromReader) {
                mDisplayBackBtn = true;
            } else {
                mDisplayBackBtn = false;
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Needs mToolbar from setupViews; a layout without a toolbar view throws, and the error is
     * reported below.
     */
    public void setupToolbar() {
        try {
            setSupportActionBar(mToolbar);

            Drawable d = mToolbar.getNavigationIcon();
            // Tints the navigation icon black whatever the theme's colour.
            if (d != null)
                d.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);

            // Navigation clicks go through onBackPressed, which finishes the activity.
            mToolbar.setNavigationOnClickListener(view -> onBackPressed());

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // Both flags follow mDisplayBackBtn, so the up arrow appears only when opened from
                // the reader.
                actionBar.setDisplayHomeAsUpEnabled(mDisplayBackBtn);
                actionBar.setDisplayShowHomeEnabled(mDisplayBackBtn);
            }

        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void setupViews() {
        // The base views are looked up first, then the toolbar from the same layout.
        super.setupViews();
        try {
            mToolbar = findViewById(R.id.toolbar);
            setupToolbar();

        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }
}
