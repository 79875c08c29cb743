package com.sollario.reader_sdk.fragment.page.edition.pdf;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.soldebex.pdf.PDFViewCtrl;

/**
 * A single-page fragment for the rear cover that keeps the parent's decryption but replaces its
 * layout.
 */
public class PSPdfRearCoverFragment extends PSPdfPageFragment {

    private static final String TAG = "PSPdfRearCoverFragment";

    /**
     * Unlike the parent, this always fits the whole page and uses facing presentation, ignoring
     * the fit-to-width setting.
     */
    @Override
    public void updateOrientation() {
        try {
            if (mPdfViewCtrl != null) {
                mPdfViewCtrl.setPageViewMode(PDFViewCtrl.PageViewMode.FIT_PAGE);
                mPdfViewCtrl.setPagePresentationMode(PDFViewCtrl.PagePresentationMode.FACING);
            }
        } catch (Throwable e) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(e);
            ReaderManager.reportError(exc);
        }
    }
}
