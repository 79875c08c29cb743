/*
 * Shows a page group's PDF in a PSPdfViewCtrl, places media overlays on it, and saves the overlaid
 * document back into the content cache. setupViews finds the view and calls setupPdf, which wires
 * a tool manager and a document load listener. loadContent delivers a PageGroup that passes
 * through the loadPdf overloads down to setDoc on the UI handler. When the document finishes
 * loading, the listener records the baseline zoom and canvas size and starts loadOverlays, which
 * counts pages down with overlaySemaphore before OverlayLoaderPdf runs. A SharedPreferences flag
 * per page or spread records that the overlays were already saved, and most methods catch
 * Throwable and report it instead of rethrowing.
 */
package com.sollario.reader_sdk.fragment.page.edition.pdf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.listener.RenderingFinishedListener;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.reader.overlays.IOverlayLoaderFactory;
import com.sollario.reader_sdk.component.reader.overlays.overlayloader.IOverlayLoader;
import com.sollario.reader_sdk.component.reader.overlays.overlayloader.OverlayLoaderPdf;
import com.sollario.reader_sdk.component.reader.pdf.PSPdfViewCtrl;
import com.sollario.reader_sdk.component.reader.pdf.PSToolManager;
import com.sollario.reader_sdk.component.reader.pdf.PdfChangeListener;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.fragment.page.edition.EditionPageFragment;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.DeviceUtils;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Print;
import com.soldebex.sdf.SDFDoc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;


/**
 * Subclasses must supply decryptPdfDoc. The fields below are shared by the load, overlay and zoom
 * paths, and onDestroy resets several of them, including mPdfDoc, mLoaded and firstScale.
 */
public abstract class PdfPageFragment extends EditionPageFragment {
    /**
     * Prefix of the SharedPreferences file name, completed with the edition GUID, for example
     * "pdfWrittenOverlays_" + guid. Keys in that file are a page id or the left and right page ids
     * joined together.
     */
    protected static final String FILE_WRITTEN_OVERLAYS = "pdfWrittenOverlays_";
    private static final String TAG = "PdfPageFragment";
    /**
     * Zoom read from the view when the document finishes loading. handleZoomState treats it as the
     * resting zoom when deciding whether the user is zooming.
     */
    protected double normalZoom;
    /**
     * Canvas height captured in the document load listener at the same moment as originalWidth.
     */
    protected double originalHeight;
    /**
     * Document shown in the view. It is set by loadPdf(ByteContent) and loadPageContent(File)
     * before loadPdf(PDFDoc) runs, and cleared in onDestroy.
     */
    protected PDFDoc mPdfDoc;
    /**
     * Created lazily by createOverlayLoader and given the document, view, handler and rendering
     * callback; stays null until a document exists.
     */
    protected OverlayLoaderPdf mOverlayLoader;
    protected boolean mDoubleTapEnable;
    public PDFViewCtrl.DocumentLoadListener mDocumentLoadListener;
    /**
     * Countdown that gates and sequences overlay loading. setupComponents sets it to 2, and
     * loadOverlays(PageGroup) proceeds only while it is above 1. It is then reset to the page
     * count, organiseOverlayLaunch decrements it once per page, and the loader starts at 0. A
     * connection or access-check failure forces it to 0, which blocks further passes.
     */
    protected int overlaySemaphore;
    /**
     * Set to true once the document load listener has run; onResume retries overlay loading only
     * when this is true.
     */
    protected boolean mLoaded = false;
    /**
     * True after overlaysLoaded has switched the tool manager to read-only. onResume uses it to
     * choose between reloading overlays and saving them.
     */
    protected boolean mOverlaysLoaded = false;
    /**
     * Number of pages in the current content, as counted by saveOverlays.
     */
    protected int savePdfSemaphore = 0;
    /**
     * Zoom captured once by setInitialZoom. handleZoomState needs the current zoom to be at least
     * the threshold away from it before hiding navigation.
     */
    protected double initialZoom;
    protected PSPdfViewCtrl mPdfViewCtrl;
    protected PSToolManager mToolManager;
    protected IOverlayLoaderFactory mOverlayLoaderFactory;
    /**
     * Method reference handed to the overlay loader so that a finished render reaches
     * onRenderingFinished. setupPdf and onDestroy detach it.
     */
    protected RenderingFinishedListener renderingFinishedListener = this::onRenderingFinished;
    /**
     * Canvas width at document load. onPDFScaleChanged divides the per-page canvas width by it to
     * derive a zoom ratio.
     */
    protected double originalWidth;
    /**
     * Guard for setInitialZoom. Only onDestroy clears it, so initialZoom keeps the first captured
     * value for the life of the fragment.
     */
    protected boolean firstScale = false;

    /**
     * Subclasses decrypt the given document with the password and return whether that succeeded.
     */
    public abstract boolean decryptPdfDoc(PDFDoc doc, String password);

    @Override
    public Action createPageViewedAction() {
        // Reuses the superclass page-view action and adds the replica page-view event name, so
        // every page-viewed event from a PDF page carries that name.
        Action action = super.createPageViewedAction();
        action.addParam(Action.ActionParam.EVENT_NAME, "com.sollario.replica.pageView");
        return action;
    }

    @Override
    public View getContentView() {
        return mPdfViewCtrl;
    }

    @Override
    public int getLayout() {
        return R.layout.pspdf_page_fragment;
    }

    @Override
    public boolean handleAction(Action action) {
        // A null action skips the orientation handling but is still passed on to
        // super.handleAction. Errors thrown here are reported and do not stop that call.
        if(action != null){
            try {
                switch (action.getName()) {
                    case ORIENTATION_CHANGED:
                        if (mOverlayLoader != null) {
                            mOverlayLoader.disableOnDestroy(true);
                        }
                        // falls through: onDestroy is enabled again right away
                    case PAGE_CHANGED:
                        // A page change, and an orientation change after falling through, leave
                        // the loader's onDestroy handling turned on.
                        if (mOverlayLoader != null) {
                            mOverlayLoader.disableOnDestroy(false);
                        }
                        break;
                }
            }catch (Throwable t){
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(t);
                ReaderManager.reportError(ce);
            }
        }
        return super.handleAction(action);
    }

    /**
     * Answers whether the flag written by writeHasWrittenOverlays exists for this content. A
     * single page is looked up by its id. A spread is looked up by the left id followed by the
     * right id: left "12" and right "13" give the key "1213". The method answers false when the
     * fragment is not usable, when the content is another type, or when anything throws.
     */
    protected boolean hasWrittenOverlays(IContent content) {
        boolean hasWrittenOverlays = false;
        try{
            if(usable()) {
                if (content instanceof BaseReaderPage) {
                    BaseReaderPage page = (BaseReaderPage) content;
                    String filename = FILE_WRITTEN_OVERLAYS + page.getEditionGuid();
                    SharedPreferences prefs = getActivity().getSharedPreferences(filename, Context.MODE_PRIVATE);
                    hasWrittenOverlays = prefs.contains(page.getId());
                } else if (content instanceof PageGroup) {
                    PageGroup group = (PageGroup) content;
                    // Empty defaults mean a group with only one side produces a key that is just
                    // that side's id.
                    String leftPageId = "";
                    String rightPageId = "";
                    String editionGuid = "";

                    if (group.getLeft() != null) {
                        BaseReaderPage leftPage = group.getLeft();
                        leftPageId = leftPage.getId();
                        editionGuid = leftPage.getEditionGuid();
                    }

                    if (group.getRight() != null) {
                        BaseReaderPage rightPage = group.getRight();
                        rightPageId = rightPage.getId();
                        // The edition GUID comes from the left page, and falls back to the right
                        // page only when the left one gave none.
                        if (TextUtils.isEmpty(editionGuid)) {
                            editionGuid = rightPage.getEditionGuid();
                        }
                    }

                    // Must be built exactly as in writeHasWrittenOverlays, or a saved spread would
                    // never be recognised.
                    String key = leftPageId + rightPageId;
                    String filename = FILE_WRITTEN_OVERLAYS + editionGuid;
                    SharedPreferences prefs = getActivity().getSharedPreferences(filename, Context.MODE_PRIVATE);
                    hasWrittenOverlays = prefs.contains(key);
                }
            }
        }catch (Throwable t){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t), false);
        }
        return hasWrittenOverlays;
    }

    /**
     * Asks the superclass to fetch the page group. Delivered content goes to loadPdf(PageGroup),
     * and a fetch failure goes to onPageLoadFailed. Exceptions inside either callback are reported
     * but do not fail the page.
     */
    @Override
    public void loadContent() {
        try {
            loadContent(new IContentManager.IContentListener<PageGroup>() {
                @Override
                public void deliverContent(PageGroup pageGroup) {
                    try {
                        loadPdf(pageGroup);
                    } catch (Throwable t) {
                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ce.setInternalException(t);
                        ReaderManager.reportError(ce);
                    }
                }

                @Override
                public void failed(ContentException e) {
                    try {
                        onPageLoadFailed(e);
                    } catch (Throwable t) {
                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ce.setInternalException(t);
                        ReaderManager.reportError(ce);
                    }
                }
            });
        }catch (Throwable t){
            onPageLoadFailed(t);
        }
    }

    /**
     * Runs at the end of a pinch gesture and decides whether navigation should hide. With
     * normalZoom 1.0, initialZoom 1.0 and a threshold of 0.5: a zoom of 1.8 gives 1.3 > 1.0 and a
     * difference of 0.8 >= 0.5, so GONE is sent. A zoom of 1.4 gives 0.9, which is not above 1.0,
     * so 0 (View.VISIBLE) is sent.
     */
    protected void handleZoomState() {
        try {
            if (mPdfViewCtrl != null) {
                double currentZoom = mPdfViewCtrl.getZoom();
                boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

                /**
                 * Determine how much we need to change by.
                 */
                double multiplier;
                // Extra-large tablets and phones held in portrait use the smaller 0.2 threshold;
                // every other case uses 0.5.
                if (DeviceUtils.isXLargeTablet(ReaderManagerInstance.getInstance().getApplicationContext()) || (DeviceUtils.isPhone(ReaderManagerInstance.getInstance().getApplicationContext()) && isPortrait)) {
                    multiplier = 0.2;
                } else {
                    multiplier = 0.5;
                }

                //If we are not more than the threshold above the normal zoom, we must not have been zooming, but panning.
                if (currentZoom - multiplier > normalZoom) {
                    //If we have moved at least the threshold away from the initial zoom... we must be zooming.
                    if (Math.abs(currentZoom - initialZoom) >= multiplier) {
                        notifyAction(View.GONE);
                    } else {
                        notifyAction(0);
                    }
                } else {
                    notifyAction(0);
                }
            }
        }catch (Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Broadcasts PDF_PINCH_TO_ZOOM with the visibility and the last stored zoom level. Nothing is
     * sent unless reader settings exist and hideNavbarOnPinchToZoom is set.
     */
    private void notifyAction(int visibility) {
        try {
            double lastPdfZoomLevel = PSUtils.getLastPdfZoomLevel();
            if (ReaderManagerInstance.getInstance().getConfigManager().getReader().getSettings() != null
                    && ReaderManagerInstance.getInstance().getConfigManager().getReader().getSettings().hideNavbarOnPinchToZoom) {
                Action action = new Action(Action.ActionName.PDF_PINCH_TO_ZOOM, TAG);
                action.addParam(Action.ActionParam.VISIBILITY, visibility);
                action.addParam(Action.ActionParam.PDF_ZOOM_LEVEL, lastPdfZoomLevel);
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }
        }catch (Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Re-applies the stored zoom level when the config asks for persisted page zoom. A stored
     * level of 0.0 is treated as nothing stored and leaves the zoom unchanged. Called from
     * setupPdf, the document load listener and onResume.
     */
    private void setDefaultZoom() {
        try {
            double lastPdfZoomLevel = PSUtils.getLastPdfZoomLevel();
            if (ReaderManagerInstance.getInstance() != null
                    && ReaderManagerInstance.getInstance().getConfigManager() != null
                    && ReaderManagerInstance.getInstance().getConfigManager().isPersistPDFPageZoomState()
                    && lastPdfZoomLevel != 0.0) {
                mPdfViewCtrl.setZoom(0, 0, lastPdfZoomLevel);
            }
        }catch (Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Builds the loader at most once, and only once a document exists. The doc, view, handler and
     * rendering callback must be set before organiseOverlayLaunch adds media to it.
     */
    protected void createOverlayLoader() {
        try {
            if (mPdfDoc != null && mOverlayLoader == null) {
                mOverlayLoader = getOverlayLoader();
                mOverlayLoader.doc = mPdfDoc;
                mOverlayLoader.viewCtrl = mPdfViewCtrl;
                mOverlayLoader.handler = mHandler;
                mOverlayLoader.renderingFinishedListener = renderingFinishedListener;
            }
        }catch (Throwable t){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t), false);
        }
    }

    /**
     * Overlays are loaded only while overlaySemaphore is above 1. If the stored flag shows that
     * saveGeneratedPdf already wrote this spread, loading is skipped and the page is simply marked
     * loaded. Otherwise each side is loaded with its page number.
     */
    @Override
    public void loadOverlays(PageGroup pageGroup) {
        try {
            if (pageGroup != null && mPdfDoc != null) {
                if (overlaySemaphore > 1) {
                    //build the overlay loader
                    createOverlayLoader();

                    if (!hasWrittenOverlays(pageGroup)) {
                        // Reset to the page count so that OverlayLoaderPdf.load runs only after
                        // the last page's media has been added.
                        overlaySemaphore = pageGroup.getPageCount();
                        mOverlaysLoaded = false;

                        if (pageGroup.hasLeft()) {
                            IContent obj = pageGroup.getLeft();
                            if (obj instanceof ReaderPage) {
                                // The left page is always page 1.
                                loadOverlays((ReaderPage) obj, 1);
                            }
                        }

                        if (pageGroup.hasRight()) {
                            IContent obj = pageGroup.getRight();
                            if (obj instanceof ReaderPage) {
                                // The right page takes the page count as its number: 2 in a full
                                // spread, and 1 when it is the only page.
                                loadOverlays((ReaderPage) obj, pageGroup.getPageCount());

                            }
                        }
                    } else {
                        overlaysLoaded();
                    }
                }
            }
        }catch (Throwable t){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t), false);
        }
    }

    /**
     * An empty or null path fails with INVALID_URL; any other path is wrapped in a File and
     * loaded.
     */
    public void loadPageContent(String path) {
        try {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                loadPageContent(file);
            } else {
                Log.e(TAG, "Invalid path");
                onPageLoadFailed(new ContentException(ContentException.Reason.INVALID_URL, TAG));
            }
        }catch (Throwable t){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * The page content must be a ByteContent holding the PDF bytes. Any other type fails the page
     * with INVALID_PAGES, and a null group is ignored.
     */
    public void loadPdf(PageGroup pageGroup) {
        if(pageGroup != null){
            try {
                SimpleContent content = pageGroup.getPage().getPageContent();
                if (content instanceof ByteContent) {
                    loadPdf((ByteContent) content);
                } else {
                    ContentException ce = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                    ce.setInternalException(new Exception("PageContent is not a ByteContent type"));
                    onPageLoadFailed(ce);
                }
            }catch (Throwable t){
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(t);
                ReaderManager.reportError(ce);
            }
        }
    }

    /**
     * After the loader is switched, the orientation is updated only while the fragment is usable.
     * super.onConfigurationChanged runs even when this block throws.
     */
    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        try {
            /**
             * Disable onDestroy while rotating.
             */
            if (mOverlayLoader != null) {
                mOverlayLoader.disableOnDestroy(true);
            }
            if(usable()){
                updateOrientation();
            }
        }catch (Throwable t){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t), false);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Cancels pending downloads for each page's URL and its PXML endpoint, detaches every
     * callback, and then tears down the view. The view is torn down in order: rendering stops,
     * memory is purged and the document closed before the view itself is destroyed.
     */
    @Override
    public void onDestroy() {
        try{
            List<String> urlsToRemove = new ArrayList<>();
            if (mContent != null) {
                PageGroup pageGroup = mContent;
                if (pageGroup.hasLeft()) {
                    BaseReaderPage rp = pageGroup.getLeft();
                    urlsToRemove.add(rp.getUrl());
                    // The PXML endpoint depends on getLastModified, so it must be built exactly as
                    // it was for the request in order to cancel that request.
                    urlsToRemove.add(ReaderManagerInstance.getInstance().getEndpointManager().getPXMLEndpoint(rp, getLastModified()).toString());
                }

                if (pageGroup.hasRight()) {
                    BaseReaderPage rp = pageGroup.getRight();
                    urlsToRemove.add(rp.getUrl());
                    urlsToRemove.add(ReaderManagerInstance.getInstance().getEndpointManager().getPXMLEndpoint(rp, getLastModified()).toString());
                }

                for (String s : urlsToRemove) {
                    ReaderManagerInstance.getInstance().getContentManager().cancel(s);
                }
            }

            if (mToolManager != null) {
                mToolManager.mPdfChangeListener = null;
                mToolManager = null;
            }

            if (mOverlayLoader != null) {
                mOverlayLoader.onDestroy();
                mOverlayLoader.renderingFinishedListener = null;
            }

            // With both references cleared, a loader that finishes after destruction has no path
            // back into this fragment.
            renderingFinishedListener = null;

            if (mPdfViewCtrl != null) {
                mPdfViewCtrl.cancelRendering();
                mPdfViewCtrl.purgeMemory();
                mPdfViewCtrl.closeDoc();
                mPdfDoc = null;
                mPdfViewCtrl.removeDocumentLoadListener(mDocumentLoadListener);
                mDocumentLoadListener = null;
                mPdfViewCtrl.closeTool();
                mPdfViewCtrl.setToolManager(null);
                mPdfViewCtrl.destroy();
                mPdfViewCtrl = null;
            }

            firstScale = false;
            mLoaded = false;

        }catch (Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        try {
            // Detaches the PDF view from the root view before the superclass tears down the rest.
            mRootView.removeView(mPdfViewCtrl);
        }catch (Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        super.onDestroyView();
    }

    @Override
    protected void onErrorCardTapped(View view) {
        try {
            onPdfTapped();
        }catch (Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try{
            if (mPdfViewCtrl != null) {
                mPdfViewCtrl.purgeMemory();
            }
        }catch (Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Derives a zoom from canvas width per page. A 2000 px canvas in a double-page spread gives
     * 1000 px, and with originalWidth 800 that is a zoom of 1.25. The old calculated zoom moves
     * into mPreviousZoom, and the view's own zoom is stored through PSUtils.
     */
    protected void onPDFScaleChanged(boolean add) {
        try {
            if (mPdfViewCtrl != null) {
                int canvasWidth = (int) mPdfViewCtrl.getCanvasWidth();
                int pageWidth = isDoublePageSpread() ? 2 : 1;

                canvasWidth /= pageWidth;
                double tempZoom = (double) canvasWidth / originalWidth;
                mToolManager.mPreviousZoom = mToolManager.mCalculatedZoom;
                mToolManager.mCalculatedZoom = tempZoom;
                PSUtils.setCurrentPDFZoomLevel(mPdfViewCtrl.getZoom());
            }
        }catch (Throwable t){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t), false);
        }
    }

    @Override
    public void onPageContentLoaded(IContent page) {
        super.onPageContentLoaded(page);
        try {
            if (mPdfViewCtrl != null && mPdfViewCtrl.getVisibility() != View.VISIBLE) {
                mPdfViewCtrl.setVisibility(View.VISIBLE);
            }
        }catch (Throwable t){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void onPageLoadFailed(ContentException e) {
        try {
            hideProgressBar();
        }catch (Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        super.onPageLoadFailed(e);
    }

    @Override
    public void onPause() {
        super.onPause();
        try{
            if (mOverlayLoader != null) {
                mOverlayLoader.onPause();
            }
        }catch (Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Broadcasts PDF_TAPPED with this fragment's unique id, but only when reader settings exist
     * and magazine mode is on.
     */
    protected void onPdfTapped() {
        try {
            if (ReaderManagerInstance.getInstance().getConfigManager().getReader().getSettings() != null) {
                if (ReaderManagerInstance.getInstance().getConfigManager().getReader().getSettings().magazineMode) {
                    Action action = new Action(Action.ActionName.PDF_TAPPED, TAG);
                    action.addParam(Action.ActionParam.EDITION_GUID, getUniqueId());
                    ReaderManagerInstance.getInstance().getActionManager().notify(action);
                }
            }
        }catch (Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Reached through renderingFinishedListener once the overlay loader has rendered. It redraws
     * the view, counts the pages to save and then locks editing through overlaysLoaded.
     */
    protected void onRenderingFinished() {
        try {
            if (usable()) {
                if (mPdfViewCtrl != null) {
                    mPdfViewCtrl.requestRendering();
                    saveOverlays();
                    overlaysLoaded();
                }
            }
        }catch (Throwable t){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (mPdfViewCtrl != null) {
                mPdfViewCtrl.resume();
            }
            if (mOverlayLoader != null) {
                mOverlayLoader.onResume();
            }

            if (!mOverlaysLoaded) {
                if (mToolManager != null) {
                    mToolManager.setReadOnly(false);
                }
                if (mLoaded) {
                    loadOverlays();
                }
            } else {
                if (!hasWrittenOverlays(mContent)) {
                    saveOverlays();
                }
            }
            setDefaultZoom();
        }catch (Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void loadOverlays(ReaderPage readerPage, int pageNumber) {
        if (readerPage != null) {
            try {
                if (readerPage.getMediaObjects() != null) {
                    //overlays have already been loaded on the page - reuse them
                    organiseOverlayLaunch(readerPage, pageNumber, readerPage.getMediaObjects());
                } else {
                    //overlays have not been loaded on the page - we must load them;
                    ReaderManagerInstance.getInstance().getMediaLoader().loadOverlays(readerPage, new IContentManager.IContentListListener<List<MediaObject>>() {
                        @Override
                        public void deliverContent(List<MediaObject> mediaObjects) {
                            try {
                                if (mediaObjects != null) {
                                    organiseOverlayLaunch(readerPage, pageNumber, mediaObjects);
                                }
                            }catch (Throwable t){
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }

                        @Override
                        public void failed(ContentException e) {
                            try {
                                // Connection and access-check failures only log and zero the
                                // countdown, so the page stays usable without overlays. Other
                                // errors fail the page.
                                if (e.getError() == ContentException.Reason.CONNECTION_ERROR || e.getError() == ContentException.Reason.FAILED_ACCESS_CHECK) {
                                    Log.w(TAG, "Overlays failed to load", e);
                                    overlaySemaphore = 0;
                                } else {
                                    onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e), false);
                                }
                            }catch (Throwable t){
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }
                    });
                }
            }catch (Throwable t){
                onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t), false);
            }
        }
    }

    /**
     * Records the page title under its page number right away. After 100 ms it adds the media and
     * counts down, and the loader starts when the count hits zero. In a spread the count goes 2 to
     * 1 for the first post and 1 to 0 for the second, which then triggers load. Nothing is queued
     * if the loader was never created.
     */
    protected void organiseOverlayLaunch(ReaderPage page, final int pageNumber, final List<MediaObject> mediaObjects) {
        try {
            if (mOverlayLoader != null) {
                mOverlayLoader.titleList.put(pageNumber, page.getDisplayName());
                //Delay doing this bit a little.
                mHandler.postDelayed(() -> {
                    try{
                        overlaySemaphore--;
                        mOverlayLoader.add(pageNumber, mediaObjects);
                        if (overlaySemaphore == 0) {
                            mOverlayLoader.load();
                        }
                    }catch (Throwable t){
                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ce.setInternalException(t);
                        ReaderManager.reportError(ce);
                    }
                }, 100);
            }
        }catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Puts the tool manager into read-only mode and marks overlays as loaded, which changes what
     * onResume does next.
     */
    protected void overlaysLoaded() {
        try {
            mToolManager.setReadOnly(true);
            mOverlaysLoaded = true;
        }catch (Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void printPage(SimpleContent<?> content) {
        try {
            if (usable()) {
                try {
                    Print.j(
                            getActivity(),
                            getActivity().getString(R.string.app_name),
                            mPdfDoc, 1, false);
                } catch (Throwable e) {
                    Toast.makeText(getActivity(), R.string.error_print_failedToPrint, Toast.LENGTH_SHORT).show();
                    onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                }
            }
        }catch (Throwable t){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t), false);
        }
    }

    @Override
    protected void reportError(ContentException exception) {
        super.reportError(exception);
        try {
            Action action = new Action(Action.ActionName.PAGE_LOAD_FAILED, TAG);
            action.addParam(Action.ActionParam.EDITION_GUID, getUniqueId());
            action.addParam(Action.ActionParam.STATE, mContent);
            action.addParam(Action.ActionParam.EXCEPTION, exception);
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        }catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Saves the document into the cached file for one page, then reloads from that file.
     * pageNumber is 1-based, so it selects getPage(pageNumber - 1) of a group. Only "normal" pages
     * with "pdf" content and no stored flag qualify, and a document with a repaired
     * cross-reference table is logged and skipped.
     */
    protected synchronized void saveGeneratedPdf(final IContent content, final int pageNumber) {
        try {
            if (!mPdfDoc.hasRepairedXRef()) {
                ReaderPage page ;
                if(content instanceof PageGroup){
                    page = (ReaderPage) ((PageGroup) content).getPage(pageNumber-1);
                }else{
                    // Non-group content must be a ReaderPage; anything else throws here and goes
                    // to onPageLoadFailed below.
                    page = (ReaderPage) (BaseReaderPage) content;
                }
                if (page != null && "normal".equals(page.getPageType()) && "pdf".equals(page.getContentType())) {
                    if (!hasWrittenOverlays(page)) {
                        if (mPdfDoc.F0()) {
                            ICacheManager.CacheDaoListener cdl = new ICacheManager.CacheDaoListener() {
                                @Override
                                public void success(CachedObject co) {
                                    try {
                                        // usable is checked again inside the posted runnable
                                        // because both the cache lookup and the UI post are
                                        // asynchronous.
                                        if (usable()) {
                                            Runnable r = () -> {
                                                try {
                                                    if (usable()) {
                                                        boolean locked = false;
                                                        try {
                                                            mPdfViewCtrl.docLock(true);
                                                            locked = true;
                                                            // The document lock is held for the whole save so
                                                            // the view cannot read the document while it is
                                                            // written.
                                                            mPdfDoc.save(co.getFullPath(), SDFDoc.SaveMode.INCREMENTAL, null);
                                                            ICacheManager.CacheDaoListener cdl1 = new ICacheManager.CacheDaoListener() {
                                                                @Override
                                                                public void success(CachedObject co) {
                                                                    try {
                                                                        Log.d(TAG, "savedGeneratedPdf: " + co.getFullPath() + " & name: " + page.getDisplayName());
                                                                        // The flag is written only after the cache accepted
                                                                        // the saved file, so a failed save is attempted
                                                                        // again later.
                                                                        writeHasWrittenOverlays(page);
                                                                        PSThreadManager.getInstance().submitOnUiThread(() -> {
                                                                            try {
                                                                                loadPageContent(co.getFullPath());
                                                                            } catch (Throwable t) {
                                                                                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                                                                ce.setInternalException(t);
                                                                                ReaderManager.reportError(ce);
                                                                            }
                                                                        });
                                                                    } catch (Throwable t) {
                                                                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                                                        ce.setInternalException(t);
                                                                        ReaderManager.reportError(ce);
                                                                    }
                                                                }

                                                                @Override
                                                                public void failure(String url, ContentException e) {
                                                                    try {
                                                                        onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG), false);
                                                                    } catch (Throwable t) {
                                                                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                                                        ce.setInternalException(t);
                                                                        ReaderManager.reportError(ce);
                                                                    }
                                                                }
                                                            };
                                                            // Registers the rewritten file under the page URL
                                                            // again. Its success callback writes the flag and
                                                            // reloads the view from that file.
                                                            ReaderManagerInstance.getInstance().getCacheManager().addToCache(co, page.getUrl(), cdl1);
                                                        } catch (Throwable t) {
                                                            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t), false);
                                                        } finally {
                                                            // The lock is released only if docLock returned, so
                                                            // a failure while taking the lock never triggers an
                                                            // unmatched unlock.
                                                            if (locked) {
                                                                mPdfViewCtrl.docUnlock();
                                                            }
                                                        }
                                                    }
                                                } catch (Throwable t) {
                                                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                                    ce.setInternalException(t);
                                                    ReaderManager.reportError(ce);
                                                }
                                            };

                                            PSThreadManager.getInstance().submitOnUiThread(r);
                                        }
                                    } catch (Throwable t) {
                                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                        ce.setInternalException(t);
                                        ReaderManager.reportError(ce);
                                    }
                                }

                                @Override
                                public void failure(String url, ContentException e) {
                                    try {
                                        onPageLoadFailed(new ContentException(ContentException.Reason.CACHE_ERROR, TAG), false);
                                    } catch (Throwable t) {
                                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                        ce.setInternalException(t);
                                        ReaderManager.reportError(ce);
                                    }
                                }
                            };

                            // Looks up the cached file for the page URL; a miss fails the page
                            // with CACHE_ERROR.
                            ReaderManagerInstance.getInstance().getCacheManager().getCachedObjectByUrl(page.getUrl(), cdl);
                        }
                    }
                }
            } else {
                Log.w(TAG, "Document hasRepairedXRef - unable to incrementally save");
            }
        }catch (Throwable t){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t), false);
        }
    }

    /**
     * Sets savePdfSemaphore to the number of pages in the current content.
     */
    protected synchronized void saveOverlays() {
        // For a spread with both sides the count is 2, and with only one side it is 1. mContent is
        // typed as PageGroup, so the else branch is reached only when it is null, which also gives
        // 1.
        try {
            if (mContent instanceof PageGroup) {
                PageGroup pg = mContent;
                savePdfSemaphore = 0;
                if (pg.getLeft() != null) {
                    savePdfSemaphore++;
                }
                if (pg.getRight() != null) {
                    savePdfSemaphore++;
                }
            } else {
                savePdfSemaphore = 1;
            }
        }catch (Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Runs only until the first zoom is captured. The stored zoom is applied by the caller, after
     * normalZoom and originalWidth are taken.
     */
    protected void setInitialZoom() {
        // Later document loads in the same fragment leave initialZoom unchanged. A null view
        // leaves firstScale false so a later call can still capture the zoom.
        try {
            if (!firstScale) {
                if (mPdfViewCtrl != null) {
                    this.initialZoom = mPdfViewCtrl.getZoom();
                    firstScale = true;
                }
            }
        }catch (Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void setOverlayLoaderFactory(IOverlayLoaderFactory factory) {
        this.mOverlayLoaderFactory = factory;
    }

    @Override
    public void setupArguments(Bundle args) {
        super.setupArguments(args);
        try {
            mDoubleTapEnable = args.getBoolean("arg_doubletap", true);
        }catch (Throwable t){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void setupComponents() {
        super.setupComponents();
        overlaySemaphore = 2;
    }

    /**
     * Configures the view once per setup. Any previous loader is cancelled and detached, a new
     * document load listener and gesture listener are built, and then the tool manager and view
     * options are set. It does nothing if the view was not found.
     */
    public void setupPdf() {
        try {
            if (mPdfViewCtrl != null) {
                if (mOverlayLoader != null) {
                    mOverlayLoader.cancel();
                    mOverlayLoader.renderingFinishedListener = null;
                }

                // setInitialZoom runs before the baseline values are read, and setDefaultZoom runs
                // after them. The baseline therefore reflects the document's natural zoom and not
                // a restored one.
                mDocumentLoadListener = () -> {
                    try {
                        if (mPdfViewCtrl != null) {
                            setInitialZoom();

                            normalZoom = mPdfViewCtrl.getZoom();
                            originalWidth = mPdfViewCtrl.getCanvasWidth();
                            originalHeight = mPdfViewCtrl.getCanvasHeight();
                            // Seeds the tool manager's previous zoom with the natural zoom, so the
                            // first onPDFScaleChanged has a sensible value to move.
                            mToolManager.mPreviousZoom = normalZoom;
                            updateOrientation();

                            //Return to the last set zoom level.
                            setDefaultZoom();
                            // mLoaded must be set before loadOverlays so that an onResume during
                            // loading can retry.
                            mLoaded = true;
                            loadOverlays();
                        }
                    }catch (Throwable e){
                        onPageLoadFailed(e);
                    }
                };

                // Taps go to onPdfTapped, scale changes go to onPDFScaleChanged, and the end of a
                // scale goes to handleZoomState. The other callbacks are no-ops, and onMove
                // returns false.
                PdfChangeListener pdfChangeListener = new PdfChangeListener() {
                    @Override
                    public void tapped() {
                        try{
                            onPdfTapped();
                        }catch (Throwable t){
                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ce.setInternalException(t);
                            ReaderManager.reportError(ce);
                        }
                    }

                    @Override
                    public void onScaleEnd(boolean add) {
                        try {
                            handleZoomState();
                        }catch (Throwable t){
                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ce.setInternalException(t);
                            ReaderManager.reportError(ce);
                        }
                    }

                    @Override
                    public void scaleBegin() {
                    }

                    @Override
                    public void scaleChange(boolean add) {
                        try {
                            onPDFScaleChanged(add);
                        }catch (Throwable t){
                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ce.setInternalException(t);
                            ReaderManager.reportError(ce);
                        }
                    }

                    @Override
                    public void moved() {
                    }

                    @Override
                    public boolean onMove() {
                        return false;
                    }
                };

                try {
                    // The tool manager gets its listener before it is attached to the view, so the
                    // first gesture already reaches this fragment.
                    mToolManager = new PSToolManager(mPdfViewCtrl);
                    mToolManager.mPdfChangeListener = pdfChangeListener;
                    mToolManager.setBuiltInPageNumberIndicatorVisible(false);
                    mPdfViewCtrl.setToolManager(mToolManager);
                    // Turn off default behavior
                    mPdfViewCtrl.setBuiltInPageSlidingEnabled(false);
                    mPdfViewCtrl.setClientBackgroundColor(0, 0, 0, true);
                    mPdfViewCtrl.setupThumbnails(true, false, false, 0, 50 * 1024 * 1024, 0.1);
                    mPdfViewCtrl.setPageSpacing(0, 0, 0, 0);
                    mPdfViewCtrl.setZoomLimits(PDFViewCtrl.ZoomLimitMode.RELATIVE, 1, 6);
                    mPdfViewCtrl.setRenderedContentCacheSize(0);
                    mPdfViewCtrl.setLongPressEnabled(false);
                    mPdfViewCtrl.setLongClickable(false);
                    // Without this registration the baseline zoom and overlay loading never start.
                    mPdfViewCtrl.addDocumentLoadListener(mDocumentLoadListener);
                    mPdfViewCtrl.setAntiAliasing(true);
                    mPdfViewCtrl.setImageSmoothing(false);
                    mPdfViewCtrl.setCaching(true);
                    mPdfViewCtrl.setDirectionalLockEnabled(false);
                    // Uses the value read in setupArguments.
                    mPdfViewCtrl.setAllowDoubleTapZoom(mDoubleTapEnable);
                    setDefaultZoom();
                    updateOrientation();
                } catch (Throwable t) {
                    onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                }
            }
        }catch (Throwable e){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void setupViews(View view) {
        super.setupViews(view);
        try{
            mPdfViewCtrl = view.findViewById(R.id.pdfviewctrl);
            setupPdf();
        }catch (Throwable t){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Writes the flag that hasWrittenOverlays reads, using the same file name and key rules: a
     * page id, or the left and right ids joined, with the GUID from the left page or else the
     * right. apply writes asynchronously, so an immediate read in this process already sees the
     * value.
     */
    protected void writeHasWrittenOverlays(IContent content) {
            try{
                if(usable()) {
                    if (content instanceof BaseReaderPage) {
                        if (usable()) {
                            BaseReaderPage page = (BaseReaderPage) content;
                            String filename = FILE_WRITTEN_OVERLAYS + page.getEditionGuid();
                            SharedPreferences prefs = getActivity().getSharedPreferences(filename, Context.MODE_PRIVATE);
                            prefs.edit().putBoolean(page.getId(), true).apply();
                        }

                    } else if (content instanceof PageGroup) {
                        PageGroup group = (PageGroup) content;
                        String leftPageId = "";
                        String rightPageId = "";
                        String editionGuid = "";

                        if (group.getLeft() != null) {
                            BaseReaderPage leftPage = group.getLeft();
                            leftPageId = leftPage.getId();
                            editionGuid = leftPage.getEditionGuid();
                        }

                        if (group.getRight() != null) {
                            BaseReaderPage rightPage = group.getRight();
                            rightPageId = rightPage.getId();
                            if (TextUtils.isEmpty(editionGuid)) {
                                editionGuid = rightPage.getEditionGuid();
                            }
                        }

                        String key = leftPageId + rightPageId;
                        String filename = FILE_WRITTEN_OVERLAYS + editionGuid;
                        SharedPreferences prefs = getActivity().getSharedPreferences(filename, Context.MODE_PRIVATE);
                        prefs.edit().putBoolean(key, true).apply();
                    }
                }
            }catch (Throwable t){
                onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t), false);
            }

    }

    @Override
    public OverlayLoaderPdf getOverlayLoader() {
        if (mOverlayLoaderFactory != null) {
            IOverlayLoader overlayLoader = mOverlayLoaderFactory.getOverlayLoader();
            if (overlayLoader instanceof OverlayLoaderPdf) {
                return (OverlayLoaderPdf) overlayLoader;
            }
        }
        return new OverlayLoaderPdf(getActivity());
    }

    @Override
    public void loadPageContent(File file) {
        try {
            if (usable() && file != null) {
                loadPdf(mPdfDoc = new PDFDoc(file.getCanonicalPath()));
                new NullPointerException().printStackTrace();
            } else {
                ContentException ce = new ContentException(ContentException.Reason.INVALID_PAGES, TAG);
                ce.setInternalException(new Exception("File is null when trying to use loadPageContent"));
                onPageLoadFailed(ce);
            }
        }catch (Throwable t){
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Builds the document from the in-memory bytes and keeps it in mPdfDoc. Null content is
     * ignored without reporting anything.
     */
    public void loadPdf(ByteContent content) {
        if (content != null) {
            try {
                byte[] bytes = content.getContent();
                loadPdf(mPdfDoc = new PDFDoc(bytes));
            }catch (Throwable t){
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(t);
                ReaderManager.reportError(ce);
            }
        }
    }

    /**
     * Encrypted content proceeds only if it is already decrypted or decrypt() succeeds; otherwise
     * the page fails with DECRYPTION_FAILED. A listener that reports the content as loaded is
     * added before setDoc is posted, so it is in place when loading completes.
     */
    public void loadPdf(PDFDoc doc) {
        try {
            if (usable()) {
                //encrypted content has to be decrypted first unless it already is
                if (!mContent.isEncrypted() || isDocAlreadyDecrypted() || decrypt()) {
                    mPdfViewCtrl.addDocumentLoadListener(() -> {
                        try {
                            onPageContentLoaded(mContent);
                        }catch (Throwable t){
                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ce.setInternalException(t);
                            ReaderManager.reportError(ce);
                        }
                    });
                    mUIHandler.post(() -> {
                        try {
                            if (usable()) {
                                mPdfViewCtrl.setDoc(doc);
                            }
                        }catch (Throwable t){
                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ce.setInternalException(t);
                            ReaderManager.reportError(ce);
                        }
                        // Runs on every post, even when the fragment is no longer usable and
                        // setDoc was skipped.
                        hideErrorCard();
                    });
                } else {
                    onPageLoadFailed(new ContentException(ContentException.Reason.DECRYPTION_FAILED, TAG));
                }
            }
        }catch (Throwable t){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Returning false here sends encrypted content through decrypt(); subclasses can override it
     * to skip that step.
     */
    protected boolean isDocAlreadyDecrypted() {
        return false;
    }

}
