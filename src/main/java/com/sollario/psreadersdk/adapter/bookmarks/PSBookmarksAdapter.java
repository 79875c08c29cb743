/*
 * Feeds a content pager with bookmark fragments. Each IContent gets a PSBookmarksFragment tagged
 * with a page type that is fixed at construction. Tabs are titled by position.
 */
package com.sollario.psreadersdk.adapter.bookmarks;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.adapter.PSContentAdapter;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.fragment.popups.PSBookmarksFragment;

import java.util.List;

public class PSBookmarksAdapter extends PSContentAdapter {

    protected final String mPageType;

    /**
     * Uses "normal" as the page type. The three-argument constructor lets the caller pick another
     * one.
     */
    public PSBookmarksAdapter(FragmentManager fm, List<IContent> list) {
        super(fm,list);
        mPageType = "normal";
    }

    public PSBookmarksAdapter(FragmentManager fm, List<IContent> list, String pageType) {
        super(fm, list);
        mPageType = pageType;
    }

    @Override
    public Fragment getNewFragmentInstance(IContent content) {
        Fragment fragment = PSBookmarksFragment.newInstance(content);
        // If newInstance returns null, no arguments are attached and null is returned as it is.
        if(fragment != null) {
            Bundle newInstanceArgs = new Bundle();
            newInstanceArgs.putString("arg_page_type", mPageType);
            // This Bundle replaces any arguments the fragment already held, so afterwards it
            // carries only arg_page_type.
            fragment.setArguments(newInstanceArgs);
        }
        return fragment;
    }

    @Override
    public @Nullable CharSequence getPageTitle (int position) {
        // Every position other than 0, including negative ones, gets the "All Editions" title.
        return position == 0 ? "Edition" : "All Editions";
    }

}
