/*
 * Fills the four fragment hooks of PagesAdapter so that every kind of page group, covers and DPS
 * pages included, is shown with a PSPopupPageFragment; the page contents are handed to the base
 * adapter at construction.
 */
package com.sollario.reader_sdk.adapter.popups;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.adapter.reader.PagesAdapter;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.fragment.page.PageFragment;
import com.sollario.reader_sdk.fragment.page.popup.PSPopupPageFragment;

/**
 * The articles reader's adapter: one article page for each article, whatever the page mode.
 */
public class PSPopupsAdapter extends PagesAdapter {

    /**
     * contents may be null and is passed to PagesAdapter unchanged.
     */
    public PSPopupsAdapter(@NonNull FragmentManager fragmentManager, @Nullable PageGroups contents) {
        super(fragmentManager, contents);
    }

    /**
     * Each hook returns a new fragment instance on every call, and the pageGroup argument does not
     * affect which type is built.
     */
    @Override
    public PageFragment getCoverPageFragment(@NonNull PageGroup pageGroup) {
        return new PSPopupPageFragment();
    }

    @Override
    public PageFragment getRearCoverPageFragment(@NonNull PageGroup pageGroup) {
        return new PSPopupPageFragment();
    }

    @Override
    public PageFragment getDPSPageFragment(@NonNull PageGroup pageGroup) {
        return new PSPopupPageFragment();
    }

    @Override
    public PageFragment getPageFragment(@NonNull PageGroup pageGroup) {
        return new PSPopupPageFragment();
    }
}
