package com.sollario.reader_sdk.fragment.page.edition;

import android.os.Bundle;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.reader.overlays.IOverlayLoaderFactory;
import com.sollario.reader_sdk.component.reader.overlays.overlayloader.IOverlayLoader;
import com.sollario.reader_sdk.fragment.page.PageFragment;

/**
 * Edition pages are identified by their edition GUID and carry spread and fit-to-width display
 * flags restored from arguments.
 */
public abstract class EditionPageFragment extends PageFragment {

    private static final String TAG = "EditionPageFragment";

    /**
     * Whether the page displays as a double page spread
     *
     */
    private boolean isDualPageSpread;
    
    private boolean isFitToWidth;

    @Override
    protected String getUniqueId() {
        // Uses the edition GUID as the unique id, so pages of the same edition share it.
        return mEditionGuid;
    }

    /**
     * Callback of the class that handles any passed arguments
     *
     * @param savedInstanceState The bundle of passed arguments
     */
    @Override
    public void setupArguments(Bundle savedInstanceState)
    {
        super.setupArguments(savedInstanceState);
        try {
            // Without a bundle, both flags keep their current values instead of being reset to
            // false.
            if (savedInstanceState != null) {
                // Missing keys read as false.
                boolean dualPage = savedInstanceState.getBoolean("arg_double_page_spread");
                boolean fitToWidth = savedInstanceState.getBoolean("arg_fit_to_width");

                setDoublePageSpread(dualPage);
                setIsFitToWidth(fitToWidth);
            }
        } catch (Throwable e1) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(e1);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Whether the page is displayed as a double page spread
     *
     * @return True if double page spread
     */
    @SuppressWarnings("WeakerAccess|unused")
    public boolean isDoublePageSpread()
    {
        return isDualPageSpread;
    }

    /**
     * Sets whether the page is to be shown as a double page spread
     *
     * @param isDoublePageSpread True if the page is to be displayed as a double page spread
     */
    public void setDoublePageSpread(boolean isDoublePageSpread)
    {
        this.isDualPageSpread = isDoublePageSpread;
    }

    /**
     * Whether the page is displayed in fit-to-width format
     *
     * @return True if displayed in fit-to-width format
     */
    public boolean isFitToWidth()
    {
        return isFitToWidth;
    }

    /**
     * Sets whether to apply fit-to-width formatting
     *
     * @param isFitToWidth True if the page is to be displayed in fit-to-width format
     */
    public void setIsFitToWidth(boolean isFitToWidth)
    {
        this.isFitToWidth = isFitToWidth;
    }

    /**
     * Sets the factory responsible for providing the IOverlayLoader responsible for loading overlays
     *
     * @param factory The factory providing the IOverlayLoader
     */
    public abstract void setOverlayLoaderFactory(IOverlayLoaderFactory factory);

    public abstract IOverlayLoader getOverlayLoader();

    public void loadOverlays()
    {
        try {
            // Delegates with the page group content; any exception is only printed, not reported
            // through ReaderManager.
            loadOverlays(mContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads overlays for the given page
     *
     * @param pageGroup               The page to load overlays for
     */
    public abstract void loadOverlays(PageGroup pageGroup);

    /**
     * Loads overlays for the given page
     *
     * @param readerPage        The page to load overlays for
     * @param currentPageIndex  Index of the page
     */
    public abstract void loadOverlays(ReaderPage readerPage, int currentPageIndex);
}
