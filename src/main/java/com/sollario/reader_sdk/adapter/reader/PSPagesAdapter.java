/*
 * Supplies PDF page fragments to PagesAdapter: each of its four hooks maps one kind of page group
 * to its own fragment type, PSPdfCoverFragment, PSPdfRearCoverFragment, PSPdfDPSPageFragment or
 * PSPdfPageFragment, building a new instance on every call.
 */
package com.sollario.reader_sdk.adapter.reader;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.fragment.page.PageFragment;
import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfCoverFragment;
import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfDPSPageFragment;
import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfPageFragment;
import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfRearCoverFragment;

/**
 * The reader's pages adapter for replica (PDF) editions: a cover, spreads and a rear cover in
 * dual-page mode, single PDF pages otherwise.
 */
public class PSPagesAdapter extends PagesAdapter {

    /**
     * Unlike the popups adapter, no page contents are passed at construction; only the fragment
     * manager goes to PagesAdapter.
     */
    public PSPagesAdapter(@NonNull FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public PageFragment getCoverPageFragment(@NonNull PageGroup pageGroup) {
        return new PSPdfCoverFragment();
    }

    @Override
    public PageFragment getRearCoverPageFragment(@NonNull PageGroup pageGroup) {
        return new PSPdfRearCoverFragment();
    }

    /**
     * The page group's content does not change the type returned by this or any other hook here.
     */
    @Override
    public PageFragment getDPSPageFragment(@NonNull PageGroup pageGroup) {
        return new PSPdfDPSPageFragment();
    }

    @Override
    public PageFragment getPageFragment(@NonNull PageGroup pageGroup) {
        return new PSPdfPageFragment();
    }
}
