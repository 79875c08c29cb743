/*
 * Displays a PDF from a Uri inside a PSPdfViewCtrl view and keeps a load listener attached to it.
 * setupArguments rebuilds the content from a saved "url" string and reads the double-tap flag;
 * setupViews finds the view and hands it to setupPdf, which installs a tool manager, sets zoom,
 * cache and gesture options, and registers a listener that calls loadCompleted. loadContent opens
 * only Uris whose scheme begins with "http", and doOnPostResume calls it again while no document
 * is loaded. Errors are passed to ReaderManager.reportError instead of being thrown.
 */
package com.sollario.reader_sdk.fragment.simple;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.reader.pdf.PSPdfViewCtrl;
import com.sollario.reader_sdk.component.reader.pdf.PSToolManager;
import com.sollario.reader_sdk.component.reader.pdf.PdfChangeListener;
import com.sollario.reader_sdk.fragment.SimpleContentFragment;
import com.soldebex.pdf.PDFViewCtrl;

public class PdfFragment extends SimpleContentFragment<Uri> {

    private static final String TAG = "PS_" + PdfFragment.class.getSimpleName();

    private PSPdfViewCtrl mPdfViewCtrl;
    private PSToolManager mToolManager;

    private PDFViewCtrl.DocumentLoadListener mDocumentLoadListener;

    /**
     * Stays false unless setupArguments receives a non-null bundle, where a missing
     * "arg_doubletap" key gives true; setupPdf reads it, so it only takes effect if setupArguments
     * ran first.
     */
    private boolean mDoubleTapEnable;

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            if (mPdfViewCtrl != null) {
                // Throwable is caught here rather than Exception, so errors such as
                // OutOfMemoryError during the purge are reported instead of propagating.
                mPdfViewCtrl.purgeMemory();
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.pdf_fragment;
    }

    @Override
    protected void doOnPostResume(boolean isResume){
        super.doOnPostResume(isResume);
        // A null document means nothing has been opened yet, so each resume retries loading until
        // one is; a loaded document is not reopened.
        if(mPdfViewCtrl != null && mPdfViewCtrl.getDoc() == null){
            loadContent();
        }
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        try {
            if (view != null) {
                mPdfViewCtrl = view.findViewById(R.id.pdf_view);
                // setupPdf does nothing when findViewById returns null.
                setupPdf();
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public void setupArguments(Bundle savedInstanceState) {
        super.setupArguments(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                String url = savedInstanceState.getString("url");
                if (!TextUtils.isEmpty(url)) {
                    // Content is rebuilt only from a non-empty url; otherwise mContent keeps
                    // whatever value it already had.
                    mContent = new SimpleContent<Uri>() {
                        @Override
                        public String getParentId() {
                            return null;
                        }
                    };
                    ((SimpleContent) mContent).setContent(Uri.parse(url));
                }

                mDoubleTapEnable = savedInstanceState.getBoolean("arg_doubletap", true);
            } catch (Exception ex) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
            }
        }
    }

    public void setupPdf(){
        try{
            if(mPdfViewCtrl != null){

                // Kept in a field so that onDestroyView can remove this same instance.
                mDocumentLoadListener = () -> {
                    try{
                        loadCompleted();
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                };

                // Every callback is empty and onMove returns false.
                PdfChangeListener pdfChangeListener = new PdfChangeListener() {
                    @Override
                    public boolean onMove() {
                        return false;
                    }
                    @Override
                    public void moved() {
                    }
                    @Override
                    public void tapped() {
                    }
                    @Override
                    public void scaleBegin() {
                    }
                    @Override
                    public void scaleChange(boolean didZoomIn) {
                    }
                    @Override
                    public void onScaleEnd(boolean didZoomIn) {
                    }
                };

                // The tool manager is created and configured before being attached to the view.
                mToolManager = new PSToolManager(mPdfViewCtrl);
                mToolManager.mPdfChangeListener = pdfChangeListener;
                mToolManager.setBuiltInPageNumberIndicatorVisible(false);
                mPdfViewCtrl.setToolManager(mToolManager);

                mPdfViewCtrl.setClientBackgroundColor(0, 0, 0, true);

                // Setup Thumbnails
                mPdfViewCtrl.setupThumbnails(true, false, false, 0, 50 * 1024 * 1024, .1);

                mPdfViewCtrl.setPageSpacing(0, 0, 0, 0);

                // Zoom is limited to between 1.0 and 6.0 in RELATIVE mode.
                mPdfViewCtrl.setZoomLimits(PDFViewCtrl.ZoomLimitMode.RELATIVE, 1.0f, 6.0f);

                mPdfViewCtrl.setRenderedContentCacheSize(0);

                // Disable the long press
                mPdfViewCtrl.setLongPressEnabled(false);
                mPdfViewCtrl.setLongClickable(false);

                mPdfViewCtrl.addDocumentLoadListener(mDocumentLoadListener);
                mPdfViewCtrl.setAntiAliasing(true);
                mPdfViewCtrl.setImageSmoothing(false);
                mPdfViewCtrl.setCaching(true);
                mPdfViewCtrl.setDirectionalLockEnabled(false);

                // Double tap zoom as set by the arguments
                mPdfViewCtrl.setAllowDoubleTapZoom(mDoubleTapEnable);
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    protected Uri getUri() {
        // Returns null when there is no content.
        return (mContent != null) ? (Uri) ((SimpleContent) mContent).getContent() : null;
    }

    @Override
    public void loadContent() {
        // The superclass step runs before the document is opened.
        super.loadContent();
        try {
            Uri pdfUri = getUri();
            // A scheme of "https" passes the startsWith("http") test, while "file" or "content"
            // fails it, so such Uris are not opened here.
            if(usable() && pdfUri != null && mPdfViewCtrl != null){
                // Remote (online) Pdf
                if(pdfUri.getScheme() != null && pdfUri.getScheme().startsWith("http")) {
                    mPdfViewCtrl.openUrlAsync(pdfUri.toString(), null, null, null);
                }
            }
        } catch (Exception ex) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public void onDestroyView() {
        if (mPdfViewCtrl != null) {
            // Removing the listener before the view goes away stops loadCompleted from being
            // called on a destroyed view.
            mPdfViewCtrl.removeDocumentLoadListener(mDocumentLoadListener);
        }
        super.onDestroyView();
    }
}
