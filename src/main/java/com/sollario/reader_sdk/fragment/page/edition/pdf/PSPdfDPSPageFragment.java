/*
 * Builds and shows a two-page spread from a PageGroup of a left and a right PDF page, and writes
 * edits back to both the combined file and each page's own file. getPage splits a joined id
 * string, fetches the two pages and delivers them as a group. loadPdf then calls makeDoublePage,
 * which loads and decrypts each page and either reopens an existing combined file or concatenates
 * the pages into a new one; the result becomes mPdfDoc. On save, saveGeneratedPdf runs once per
 * page: it refreshes the page's cache entry, copies the page from mPdfDoc back into its own file,
 * and counts down savePdfSemaphore through checkDPSSaveSituation. The call that brings the counter
 * to zero saves the combined file and reloads it on the UI thread.
 */
package com.sollario.reader_sdk.fragment.page.edition.pdf;

import android.util.Log;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.sdf.SDFDoc;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class PSPdfDPSPageFragment extends PdfPageFragment {
    private static final String TAG = "PSPdfDPSPageFragment";

    /**
     * Each call decrements savePdfSemaphore, and only the call that brings it to exactly zero
     * saves and reloads. For example, a counter at 2 drops to 1 on the first call, which does
     * nothing else, and to 0 on the second call, which does the save. Any later call takes the
     * counter below zero and does nothing.
     */
    protected void checkDPSSaveSituation() {
        try {
            if (--savePdfSemaphore == 0) {
                // The combined document's file, as makeDoublePage builds and reopens it; the group's
                // own full path joins both page paths and is no file.
                String doublePath = mContent.getLeft().getContentDir() + mContent.getLeft().getFileName() + "_" + mContent.getRight().getFileName();
                boolean locked = false;
                try {
                    // Locking the view's document keeps it from being used while the save writes
                    // it. The locked flag makes the finally block unlock only if the lock was
                    // actually taken.
                    mPdfViewCtrl.docLock(true);
                    locked = true;
                    // Saves incrementally to the combined document's path, so the content reloaded
                    // below includes the changes made to this document.
                    mPdfDoc.save(doublePath, SDFDoc.SaveMode.INCREMENTAL, null);
                }
                catch (Throwable thr) {
                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG, thr);
                    onPageLoadFailed(ce, false);
                    // Unsaved: the group is not flagged as written, and the view keeps the
                    // document it has instead of reloading the file without the changes.
                    return;
                }
                finally {
                    if (locked) {
                        mPdfViewCtrl.docUnlock();
                    }
                }
                // The group is flagged as written only once the save above succeeded.
                writeHasWrittenOverlays(mContent);
                // The reload is posted through PSThreadManager's UI-thread queue because this
                // method is reached from cache listener callbacks. An exception there is only
                // reported and does not go through onPageLoadFailed.
                PSThreadManager.getInstance().submitOnUiThread(() -> {
                    try {
                        loadPageContent(doublePath);
                    } catch (Throwable e) {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(e);
                        ReaderManager.reportError(contentException);
                    }
                });
            }
        }
        catch (Throwable e) {
            // Failures anywhere in the save are reported, and the method returns normally, so the
            // cache callbacks that call it are not interrupted.
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    //The individual page docs are decrypted in makeDoublePage
    protected boolean isDocAlreadyDecrypted() {
        return true;
    }

    /**
     * Decrypts with the group's own id, where the single-page fragment uses the parent id.
     */
    @Override
    public boolean decrypt() {
        return decryptPdfDoc(mPdfDoc, mContent.getId());
    }

    /**
     * Any exception from the encryption manager is reported and returned as false, so
     * makeDoublePage treats it the same as a refused decryption.
     */
    @Override
    public boolean decryptPdfDoc(PDFDoc mPdfDoc, String contentId) {
        try {
            return ReaderManagerInstance.getInstance().getEncryptionManager().decryptPdf(mPdfDoc, contentId);
        } catch (Throwable e) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(e);
            ReaderManager.reportError(exc);
        }
        return false;
    }

    /**
     * Uses the superclass id when mContent is null, and also when reading the group's id throws.
     */
    @Override
    public String getContentId() {
        try {
            return mContent != null ? mContent.getId() : super.getContentId();
        } catch (Throwable e) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(e);
            ReaderManager.reportError(exc);
        }
        return super.getContentId();
    }

    /**
     * pageIds holds page ids joined by the literal separator "{|}". Only the first two pages the
     * database returns become the group. Every other outcome reaches pageListener as INVALID_PAGES
     * or as the database's own failure.
     */
    @Override
    public void getPage(String pageIds, final IContentManager.IContentListener<PageGroup> pageListener) {
        try {
            // Pattern.quote is needed because "{", "|" and "}" are regex metacharacters. With it,
            // "a{|}b" splits into ["a", "b"].
            String[] pgArr = pageIds.split(Pattern.quote("{|}"));
            List<String> pgList = new ArrayList<>(Arrays.asList(pgArr));
            // A string without the separator gives a single id, so it fails here without a
            // database query.
            if (pgList.size() > 1) {
                ContentOptions contentOptions = new ContentOptions();
                contentOptions.pageType = "normal";
                ReaderManagerInstance.getInstance().getContentManager().getPageListFromDb(pgList, contentOptions, new IContentManager.IContentListListener<List<? extends BaseReaderPage>>() {
                    @Override
                    public void deliverContent(List<? extends BaseReaderPage> pages) {
                        try {
                            if (pages != null && pages.size() > 0) {
                                // The first page returned becomes the left page and the second the
                                // right page. Any further pages are not used.
                                PageGroup group = new PageGroup(pages.get(0));
                                if (pages.size() > 1) {
                                    group.setRight(pages.get(1));
                                    if (pageListener != null) {
                                        pageListener.deliverContent(group);
                                    }
                                } else {
                                    if (pageListener != null) {
                                        pageListener.failed(new ContentException(ContentException.Reason.INVALID_PAGES, TAG));
                                    }
                                }
                            } else {
                                if (pageListener != null) {
                                    pageListener.failed(new ContentException(ContentException.Reason.INVALID_PAGES, TAG));
                                }
                            }
                        } catch (Throwable e) {
                            onPageLoadFailed(e);
                        }
                    }

                    @Override
                    public void failed(ContentException ce) {
                        try {
                            if (pageListener != null) {
                                pageListener.failed(ce);
                            }
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }
                });

            } else {
                if (pageListener != null) {
                    pageListener.failed(new ContentException(ContentException.Reason.INVALID_PAGES, TAG));
                }
            }
        } catch (Throwable e) {
            onPageLoadFailed(e);
        }
    }

    /**
     * The combined document is kept in mPdfDoc before the base loadPdf runs. Later saves copy
     * pages out of mPdfDoc and write it to the combined path.
     */
    @Override
    public void loadPdf(PageGroup myPg) {
        try {
            PDFDoc myDoc = makeDoublePage(myPg);
            if (myDoc != null) {
                mPdfDoc = myDoc;
                loadPdf(myDoc);
            }
            else {
                onPageLoadFailed(new ContentException(ContentException.Reason.INVALID_PAGES, TAG));
            }
        }
        catch (Throwable e) {
            onPageLoadFailed(e);
        }
    }

    /**
     * The spread is shown as facing pages, fitted whole to the view, whatever the fit-to-width
     * setting.
     */
    @Override
    public void updateOrientation() {
        try {
            if (mPdfViewCtrl != null) {
                mPdfViewCtrl.setPageViewMode(PDFViewCtrl.PageViewMode.FIT_PAGE);
                mPdfViewCtrl.setPagePresentationMode(PDFViewCtrl.PagePresentationMode.FACING);
                mPdfViewCtrl.setZoom(0);
            }
        } catch (Throwable e) {
            onPageLoadFailed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e), false);
        }
    }

    @Override
    public void setupComponents() {
        // overlaySemaphore is set after the superclass setup, so this value replaces any value the
        // base setup assigns.
        super.setupComponents();
        overlaySemaphore = 3;
    }

    /**
     * pageNum counts from 1, so pageNum 1 reads group index 0 and pageNum 2 reads index 1. Only
     * pages of type "normal" with content type "pdf" are handled. Any other page returns without
     * touching savePdfSemaphore.
     */
    @Override
    protected void saveGeneratedPdf(IContent myPg, int pageNum) {
        try {
            BaseReaderPage readerPage = null;
            if (myPg instanceof PageGroup) {
                readerPage = ((PageGroup) myPg).getPage(pageNum - 1);
            } else {
                readerPage = (BaseReaderPage) myPg;
            }
            ReaderPage page = (ReaderPage) readerPage;
            if (page != null && "normal".equals(page.getPageType()) && "pdf".equals(page.getContentType())) {
                if (!hasWrittenOverlays(page)) {
                    // Looking the page up by URL and adding the same object back to the cache must
                    // finish before the page file is rewritten. The rewrite happens inside the
                    // second listener.
                    ReaderManagerInstance.getInstance().getCacheManager().getCachedObjectByUrl(page.getUrl(), new ICacheManager.CacheDaoListener() {
                        @Override
                        public void failure(String s, ContentException ce) {
                            try {
                                ContentException exc = new ContentException(ContentException.Reason.CACHE_ERROR, TAG);
                                onPageLoadFailed(exc, false);
                            } catch (Throwable e) {
                                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                contentException.setInternalException(e);
                                ReaderManager.reportError(contentException);
                            }
                        }

                        @Override
                        public void success(CachedObject cachedObject) {
                            try {
                                // If the fragment is no longer usable, the chain stops here, and
                                // savePdfSemaphore is not decremented for this page.
                                if (!usable()) {
                                    return;
                                }
                                Log.d(TAG, "getCachedPage: " + page.getDisplayName());
                                ICacheManager.CacheDaoListener listener = new ICacheManager.CacheDaoListener() {
                                    @Override
                                    public void failure(String s, ContentException ce) {
                                        try {
                                            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                            onPageLoadFailed(exc, false);
                                        } catch (Throwable e) {
                                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                            contentException.setInternalException(e);
                                            ReaderManager.reportError(contentException);
                                        }
                                    }

                                    @Override
                                    public void success(CachedObject cachedObject) {
                                        Log.d(TAG, "savedGeneratedPdf: " + page.getDisplayName());
                                        try {

                                            if (!usable()) {
                                                return;
                                            }
                                            // The written flag is checked again because it may
                                            // have been set while the cache calls were pending.
                                            // checkDPSSaveSituation runs whether or not this
                                            // page's save succeeded.
                                            if (!hasWrittenOverlays(page) && saveIndividualDPSPage(page, pageNum)) {
                                                writeHasWrittenOverlays(page);
                                            }
                                            checkDPSSaveSituation();
                                        } catch (Throwable e) {
                                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                            contentException.setInternalException(e);
                                            ReaderManager.reportError(contentException);
                                        }
                                    }
                                };
                                ReaderManagerInstance.getInstance().getCacheManager().addToCache(cachedObject, page.getUrl(), listener);

                            } catch (Throwable e) {
                                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                contentException.setInternalException(e);
                                ReaderManager.reportError(contentException);
                            }
                        }
                    });
                } else {
                    // A page already flagged as written skips the cache round trip but still
                    // counts down the semaphore. Without that, the combined save would never run.
                    checkDPSSaveSituation();
                }
            }
        }
        catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
            onPageLoadFailed(ce, false);
        }
    }

    /**
     * Copies page pageNo of the combined document over page 1 of the page's own file, then saves
     * that file incrementally. Nothing happens when the file does not exist or the fragment is not
     * usable. Returns whether the file was saved.
     */
    protected boolean saveIndividualDPSPage(BaseReaderPage page, int pageNo) {
        // Set only after docLock succeeds, so the finally block never unlocks a lock that was not
        // taken.
        boolean locked = false;
        try {
            if (usable()) {
                String fullPath = page.getFullPath();
                File f = new File(fullPath);
                if (f.exists()) {
                    // The view's document is locked before it is read, because mPdfDoc is the
                    // source of the copied page.
                    mPdfViewCtrl.docLock(true);
                    locked = true;
                    PDFDoc pdfDoc = new PDFDoc(f.getCanonicalPath());
                    pdfDoc.b1(pdfDoc.O(1));
                    // pageNo is the page's position in the combined document. makeDoublePage puts
                    // the left pages first, so with one-page inputs the left page is 1 and the
                    // right page is 2.
                    pdfDoc.insertPages(0, mPdfDoc, pageNo, pageNo, PDFDoc.InsertBookmarkMode.NONE, null);
                    pdfDoc.save(page.getFullPath(), SDFDoc.SaveMode.INCREMENTAL, null);
                    return true;
                }
            }
        } catch (Throwable e) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(e);
            ReaderManager.reportError(exc);
        }
        finally {
            try {
                // The view is unlocked only while the fragment is still usable.
                if (usable() && locked) {
                    mPdfViewCtrl.docUnlock();
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
        return false;
    }

    /**
     * Loads each side from its in-memory ByteContent. If there is no ByteContent, or it fails to
     * parse, the side is loaded from its cached bytes on disk, read from a zip when the page says
     * so. The path and decryption steps call getLeft and getRight without checking, so a group
     * missing a side throws; the error is reported and null is returned.
     */
    public PDFDoc makeDoublePage(PageGroup group) {
        try {
            PDFDoc leftDoc = null;
            PDFDoc rightDoc = null;
            if (group.hasLeft()) {
                BaseReaderPage readerPage = group.getLeft();
                SimpleContent sc = readerPage.getPageContent();

                if (sc instanceof ByteContent) {
                    try {
                        byte[] bytes = ((ByteContent) sc).getContent();
                        leftDoc = new PDFDoc(bytes);
                    } catch (Throwable e) {
                        // falls back to the cached bytes on disk
                    }
                }
                if (leftDoc == null) {
                    String fullPath = readerPage.getFullPath();
                    leftDoc = new PDFDoc(ReaderManagerInstance.getInstance().getCacheManager().getCachedBytesFromDisk(fullPath, readerPage.isFromZip()));
                }
            }
            if (group.hasRight()) {
                BaseReaderPage readerPage = group.getRight();
                SimpleContent sc = readerPage.getPageContent();

                if (sc instanceof ByteContent) {
                    try {
                        byte[] bytes = ((ByteContent) sc).getContent();
                        rightDoc = new PDFDoc(bytes);
                    } catch (Throwable e) {
                        // falls back to the cached bytes on disk
                    }
                }
                if (rightDoc == null) {
                    String fullPath = readerPage.getFullPath();
                    rightDoc = new PDFDoc(ReaderManagerInstance.getInstance().getCacheManager().getCachedBytesFromDisk(fullPath, readerPage.isFromZip()));
                }
            }
            // This path must match the one built in checkDPSSaveSituation, since that save writes
            // to the file opened here. For example, content dir "/d/" with files "p1" and "p2"
            // gives "/d/p1_p2".
            String doublePath = group.getLeft().getContentDir() + group.getLeft().getFileName() + "_" + group.getRight().getFileName();
            File doublePage = new File(doublePath);
            PDFDoc combinedDoc = null;

            boolean leftResult = true;
            boolean rightResult = true;

            // Each encrypted side is decrypted with its own edition guid before the two are
            // combined. A side that is not encrypted counts as a success.
            if (group.getLeft().isEncrypted()) {
                leftResult = decryptPdfDoc(leftDoc, group.getLeft().getEditionGuid());
            }
            if (group.getRight().isEncrypted()) {
                rightResult = decryptPdfDoc(rightDoc, group.getRight().getEditionGuid());
            }

            if (leftResult && rightResult) {
                // An existing combined file is reused so edits saved to it earlier are kept. The
                // freshly loaded single-page documents are then closed without being used.
                if (doublePage.exists()) {
                    combinedDoc = new PDFDoc(doublePage.getCanonicalPath());
                    combinedDoc.m0();
                    leftDoc.close();
                    rightDoc.close();
                } else {
                    combinedDoc = this.makeDoublePage(leftDoc, rightDoc, doublePage.getCanonicalPath());
                }
            }
            else {
                // A failed decryption is reported here, and null is returned. loadPdf then also
                // reports INVALID_PAGES.
                onPageLoadFailed(new ContentException(ContentException.Reason.DECRYPTION_FAILED, TAG));
            }
            return combinedDoc;

        } catch (Throwable e) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(e);
            ReaderManager.reportError(exc);
        }
        return null;
    }

    /**
     * A missing input file does not abort the merge. A newly created PDFDoc, set up by the two
     * calls below, is passed on in its place.
     */
    public PDFDoc makeDoublePage(String leftDocPath, String rightDocPath, String outPath) {
        try {
            PDFDoc left;
            PDFDoc right;

            File leftDocFile = new File(leftDocPath);
            if (leftDocFile.exists()) {
                left = new PDFDoc(leftDocPath);
            } else {
                left = new PDFDoc();
                left.m0();
                left.L0();
            }

            File rightDocFile = new File(rightDocPath);
            if (rightDocFile.exists()) {
                right = new PDFDoc(rightDocPath);
            } else {
                right = new PDFDoc();
                right.m0();
                right.L0();
            }
            return makeDoublePage(left, right, outPath);
        } catch (Throwable e) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(e);
            ReaderManager.reportError(exc);
        }
        return null;
    }

    /**
     * Copies every page of left from position 1, then appends every page of right after them. With
     * one page each, left goes in at 1 and right at row 2. Both inputs are closed once their pages
     * are copied, so callers must not use them afterwards. The result is saved to outPath with
     * unused objects removed and is returned still open. If any step throws, null is returned.
     */
    public PDFDoc makeDoublePage(PDFDoc left, PDFDoc right, String outPath) {
        try {
            PDFDoc combinedDoc = new PDFDoc();

            int row = 1;
            int leftPageCount = left.getPageCount();
            combinedDoc.insertPages(row, left, 1, leftPageCount, PDFDoc.InsertBookmarkMode.NONE, null);
            left.close();

            row = combinedDoc.getPageCount() + 1;
            int rightPageCount = right.getPageCount();
            combinedDoc.insertPages(row, right, 1, rightPageCount, PDFDoc.InsertBookmarkMode.NONE, null);
            right.close();

            combinedDoc.save(outPath, SDFDoc.SaveMode.REMOVE_UNUSED, null);
            return combinedDoc;
        }
        catch (Throwable e) {
            ContentException exc = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exc.setInternalException(e);
            ReaderManager.reportError(exc);
        }
        return null;
    }
}
