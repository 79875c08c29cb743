/*
 * Shows a single PDF page at a time, decrypting it with the content's parent id. The page fits
 * whole to the view, or to the view's width when isFitToWidth is set.
 */
package com.sollario.reader_sdk.fragment.page.edition.pdf;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;

public class PSPdfPageFragment extends PdfPageFragment {

    private static final String TAG = "PSPdfPageFragment";

    /**
     * Decrypts with the parent id, whereas the spread fragment uses the content's own id.
     * Exceptions are printed and become false.
     */
    @Override
    public boolean decrypt() {
        return decryptPdfDoc(mPdfDoc, mContent.getParentId());
    }

    @Override
    public boolean decryptPdfDoc(PDFDoc doc, String contentId) {
        try { return ReaderManagerInstance.getInstance().getEncryptionManager().decryptPdf(mPdfDoc, contentId); } catch (Throwable e) { e.printStackTrace(); } return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Single presentation shows one page at a time. The fit mode is chosen again on every call, so
     * a change to the fit-to-width setting takes effect on the next orientation update.
     */
    @Override
    public void updateOrientation() {
        try {
            if (mPdfViewCtrl != null) {
                if (!isFitToWidth()) {
                    mPdfViewCtrl.setPageViewMode(PDFViewCtrl.PageViewMode.FIT_PAGE);
                }
                else {
                    mPdfViewCtrl.setPageViewMode(PDFViewCtrl.PageViewMode.FIT_WIDTH);
                }
                mPdfViewCtrl.setPagePresentationMode(PDFViewCtrl.PagePresentationMode.SINGLE);
            }
        } catch (Throwable e) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(e);
            ReaderManager.reportError(exc);
        }
    }
}
