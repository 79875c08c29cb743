/*
 * Gives EditionPageFragment's abstract hooks and the page hooks it overrides minimal bodies: a
 * layout id of 0, decrypt reporting success, no overlay loader, and empty setup, loading, overlay
 * and print methods, with getContentView returning the mImageView field.
 */
package com.sollario.reader_sdk.fragment.page;

import android.view.View;
import android.widget.ImageView;

import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.reader.overlays.IOverlayLoaderFactory;
import com.sollario.reader_sdk.component.reader.overlays.overlayloader.IOverlayLoader;
import com.sollario.reader_sdk.fragment.page.edition.EditionPageFragment;

import java.io.File;

public class PSImagePageFragment extends EditionPageFragment {

    private ImageView mImageView;

    @Override
    public int getLayout() {
        // Layout resource id 0, not a real layout.
        return 0;
    }

    @Override
    public boolean decrypt() {
        // Reports success without decrypting anything.
        return true;
    }

    @Override
    public void setOverlayLoaderFactory(IOverlayLoaderFactory iOverlayLoaderFactory) {

    }

    @Override
    public IOverlayLoader getOverlayLoader() {
        // No loader is kept, so callers receive null.
        return null;
    }

    @Override
    public void loadOverlays(ReaderPage readerPage, int i) {

    }

    @Override
    public void loadOverlays(PageGroup pageGroup) {

    }

    @Override
    public View getContentView() {
        // Returns the field as it stands; nothing here assigns it.
        return mImageView;
    }

    @Override
    public void setupComponents() {
    }

    @Override
    public void setupViews(View view) {
    }

    @Override
    public void loadContent() {
    }

    @Override
    public void loadPageContent(File file) {
    }

    @Override
    public void printPage(SimpleContent<?> content) {
    }
}
