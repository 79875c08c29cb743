/*
 * Feeds a content pager with download fragments, choosing the fragment type from each content
 * item's class. Fixed tab titles follow the tab position.
 */
package com.sollario.psreadersdk.adapter.bookmarks;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.adapter.PSContentAdapter;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.fragment.popups.PSDownloadedEditionsFragment;
import com.sollario.reader_sdk.fragment.popups.PSDownloadedPagesFragment;

import java.util.List;

public class PSDownloadsAdapter extends PSContentAdapter {

    public PSDownloadsAdapter(FragmentManager fm, List<IContent> list) {
        super(fm,list);
    }

    @Override
    public Fragment getNewFragmentInstance(IContent content) {
        // A ReaderEdition opens the downloaded-editions fragment. Any other IContent, including
        // null (since instanceof is false for null), opens the downloaded-pages fragment.
        return (content instanceof ReaderEdition) ? PSDownloadedEditionsFragment.newInstance(content) : PSDownloadedPagesFragment.newInstance(content);
    }

    @Override
    public @Nullable CharSequence getPageTitle (int position) {
        // Position 0 is "Editions". Every other position is "Pages".
        return position == 0 ? "Editions" : "Pages";
    }

}
