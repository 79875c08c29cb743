/*
 * Shows an edition's cover page, optionally paired with a "page zero" shown to its left. getPage
 * splits the page URI and, for a compound URI, fetches page zero and the cover page in parallel
 * into one PageGroup. loadPdf then merges the two halves into a single two-page PDFDoc, which is
 * displayed in facing mode. Once content loads, the page zero overlay shows either an ad view or
 * an offline image, and it is hidden when the reader zooms in past a small threshold. The shared
 * mPageZeroAdded flag decides the path taken by loading, overlay setup and presentation mode.
 */
package com.sollario.reader_sdk.fragment.page.edition.pdf;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.utilities.DeviceUtils;
import com.sollario.utilities.NetworkUtils;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.sdf.SDFDoc;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class PSPdfCoverFragment extends PSPdfPageFragment
{
    private static final String TAG = "PSPdfCoverFragment";
    /**
     * Overlay holding page zero's ad or image. It stays null if the layout lacks the view, and the
     * scale and content handlers then skip their work.
     */
    private ViewGroup mPageZeroContainer;
    /**
     * True only after page zero has been delivered for a compound URI. It is cleared when page
     * zero fails or the URI is a single page.
     */
    private boolean mPageZeroAdded;

    @Override
    public int getLayout()
    {
        return R.layout.pspdf_coverpage_fragment;
    }

    @Override
    public void getPage(String pageUri, IContentManager.IContentListener<PageGroup> contentListener)
    {
        try
        {
            // The delimiter is quoted so that "{|}" is matched literally rather than as regex
            // syntax. For example, "a{|}b" splits into ["a", "b"], and "b" is loaded as the cover
            // page.
            String[] paths = pageUri.split(Pattern.quote("{|}"));
            List<String> pageUriPaths = new ArrayList<>(Arrays.asList(paths));

            // A URI without the delimiter gives one element and falls through to the plain
            // single-page load.
            if (pageUriPaths.size() > 1 )
            {
                // Both callbacks fill this shared group, and whichever half arrives second finds
                // hasBoth true and delivers the group.
                final PageGroup group = new PageGroup();
                ReaderManagerInstance.getInstance().getContentManager().getPageZero(getUniqueId(), new IContentManager.IContentListener<PageZero>()
                    {
                        @Override
                        public void deliverContent(PageZero content)
                        {
                            group.setLeft(content);
                            mPageZeroAdded = true;

                            if (group.hasBoth())
                            {
                                contentListener.deliverContent(group);
                            }
                        }

                        @Override
                        public void failed(ContentException ex)
                        {
                            mPageZeroAdded = false;
                            contentListener.failed(ex);
                        }
                    });

                super.getPage(pageUriPaths.get(1), new IContentManager.IContentListener<PageGroup>()
                {
                    @Override
                    public void deliverContent(PageGroup content)
                    {
                        // Only the single page is taken from the parent's group, so it can sit on
                        // the right beside page zero.
                        group.setRight(content.getPage());
                        if (group.hasBoth())
                        {
                            contentListener.deliverContent(group);
                        }
                    }

                    @Override
                    public void failed(ContentException ex)
                    {
                        contentListener.failed(ex);
                    }
                });
            }
            else
            {
                mPageZeroAdded = false;
                super.getPage(pageUri, contentListener);
            }
        }
        catch (Exception ex)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public void loadPdf(PageGroup pages)
    {
        try
        {
            // Relies on the flag already set by the page zero callback in getPage.
            if (mPageZeroAdded)
            {
                PDFDoc pdfDoc = makeCoverPage(pages);
                if (pdfDoc != null)
                {
                    // The merged document replaces the current one before it is displayed.
                    mPdfDoc = pdfDoc;
                    loadPdf(pdfDoc);
                }
                else
                {
                    // A null result covers any failure inside makeCoverPage or makeDoublePage,
                    // since both return null on error.
                    onPageLoadFailed(new ContentException(ContentException.Reason.INVALID_PAGES, TAG));
                }
            }
            else
            {
                super.loadPdf(pages);
            }
        }
        catch (Exception ex)
        {
            onPageLoadFailed(ex);
        }
    }

    /**
     * makes a double page, single PDFDoc with page zero as the left side page and the cover page as the right page
     */
    protected PDFDoc makeCoverPage(PageGroup pages)
    {
        try
        {
            PDFDoc right = null;
            PDFDoc left = null;

            if (pages.hasRight())
            {
                BaseReaderPage page = pages.getRight();
                SimpleContent content = page.getPageContent();

                // The in-memory bytes are tried first, and any exception here is swallowed so the
                // disk cache can serve as a fallback.
                if (content instanceof ByteContent)
                {
                    try
                    {
                        right = new PDFDoc(((ByteContent)content).getContent());
                    }
                    catch (Exception ex) {}
                }

                if (right == null)
                {
                    String path = page.getFullPath();
                    // Reached when the content was not ByteContent or could not be parsed.
                    right = new PDFDoc(ReaderManagerInstance.getInstance().getCacheManager().getCachedBytesFromDisk(path, page.isFromZip()));
                }
            }

            if (pages.hasLeft() && mPageZeroAdded)
            {
                // Page zero gets an empty document here, and its visible content is drawn by the
                // overlay views instead.
                left = new PDFDoc();

                // blank page sized from the first page of the cover document
                left.S0(left.M0(right.getPage(1).g()));
            }

            // The merged file name combines the left page's id with the cover file name. For
            // example, dir "/c/", id "pz1" and "cover.pdf" give "/c/pz1_cover.pdf".
            String fileName = pages.getRight().getContentDir()
                    + pages.getLeft().getId() + "_" + pages.getRight().getFileName();

            File newFile = new File(fileName);

            boolean decrypted = true;
            // Only the cover half is decrypted, because the left document is created locally.
            if (pages.getRight().isEncrypted())
            {
                decrypted = decryptPdfDoc(right, pages.getRight().getEditionGuid());
            }

            if (decrypted)
            {
                // The canonical path resolves relative segments before the merged file is saved.
                return makeDoublePage(left, right, newFile.getCanonicalPath());
            }
            else
            {
                onPageLoadFailed(new ContentException(ContentException.Reason.DECRYPTION_FAILED, TAG));
            }
        }
        catch (Exception ex)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }

        return null;
    }

    /**
     * Builds a new document with left's pages first and right's pages after them. Both inputs are
     * closed once copied, so callers must not reuse them.
     */
    protected PDFDoc makeDoublePage(PDFDoc left, PDFDoc right, String outputPath)
    {
        try
        {
            PDFDoc result = new PDFDoc();
            result.insertPages(1, left, 1, left.getPageCount(), PDFDoc.InsertBookmarkMode.NONE, null);
            left.close();
            // Inserting at getPageCount() + 1 appends after the left pages. With one left page,
            // the right pages start at page 2.
            result.insertPages(result.getPageCount() + 1, right, 1, right.getPageCount(), PDFDoc.InsertBookmarkMode.NONE, null);
            right.close();

            // The merged document is written to disk and also returned open for display.
            // REMOVE_UNUSED drops unreferenced objects from the saved file.
            result.save(outputPath, SDFDoc.SaveMode.REMOVE_UNUSED, null);

            return result;
        }
        catch (Throwable ex)
        {
            // Throwable is caught, so errors raised by the PDF library also end in a null return
            // instead of propagating.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
            return null;
        }
    }

    @Override
    protected void onPDFScaleChanged(boolean zoomIn)
    {
        super.onPDFScaleChanged(zoomIn);

        try
        {
            if (usable())
            {
                if (mPageZeroContainer != null)
                {
                    double zoom = mPdfViewCtrl.getZoom();
                    // The threshold grows with screen density. For example, initialZoom 1.0 with
                    // density 2.0 gives a cap of 1.04, so a zoom of 1.05 hides the overlay.
                    double zoomCap = initialZoom + (0.02d * DeviceUtils.getScreenDensityScale(getContext()));

                    int targetVis = (zoom > zoomCap) ? View.GONE : View.VISIBLE;

                    // Visibility is set only when it actually changes, which avoids a relayout on
                    // every scale event.
                    if (mPageZeroContainer.getVisibility() != targetVis)
                    {
                        mPageZeroContainer.setVisibility(targetVis);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public void onPageContentLoaded(IContent content)
    {
        super.onPageContentLoaded(content);

        try
        {
            if (usable())
            {
                if (mPageZeroContainer != null && mPageZeroAdded)
                {
                    // The left slot is checked to be a PageZero before the cast, because the group
                    // may hold another page type there.
                    if (mContent.hasLeft() && mContent.getLeft() instanceof PageZero)
                    {
                        PageZero page = (PageZero)mContent.getLeft();

                        ViewGroup addContainer = mPageZeroContainer.findViewById(R.id.pagezero_adview_container);
                        boolean isHandled = false;

                        // Only the "webview" and "dfp" types try an ad view, and every other type
                        // goes straight to the image fallback.
                        switch (page.getContentType())
                        {
                            case "webview":
                            case "dfp":
                            {
                                View ad = null;

                                // An ad is attempted only when the device is online, the ad
                                // container exists and an advert manager is registered.
                                if (NetworkUtils.isConnected(getContext()) &&
                                        addContainer != null &&
                                        ReaderManagerInstance.getInstance().getAdvertManager() != null)
                                {
                                    ad = ReaderManagerInstance.getInstance().getAdvertManager().makePageZeroAdView(getActivity(), page);
                                    if (ad != null)
                                    {
                                        ReaderManagerInstance.getInstance().getAdvertManager().loadPageZeroAd(addContainer, ad, page);
                                        addContainer.setVisibility(View.VISIBLE);
                                        isHandled = true;
                                    }
                                }
                            }
                            break;
                        }

                        // The offline image is shown whenever no ad view was created, whether
                        // because of the content type, being offline or a null ad.
                        if (!isHandled)
                        {
                            ImageView imageContent = mPageZeroContainer.findViewById(R.id.pagezero_image);
                            imageContent.setVisibility(View.VISIBLE);
                            // The URL is stored on the view as a tag alongside the load request.
                            imageContent.setTag(R.id.tag_imageUrl, page.getOfflineImage());
                            ReaderManagerInstance.getInstance().getImageManager().loadImage(imageContent, page.getOfflineImage(), new IContentManager.IContentListener<ByteContent>()
                            {
                                @Override
                                public void deliverContent(ByteContent content)
                                {}

                                @Override
                                public void failed(ContentException ex)
                                {
                                    Log.e(TAG, "failed: ", ex );
                                }
                            });
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public void setupViews(View rootView)
    {
        super.setupViews(rootView);

        try
        {
            // The lookup may return null, and later handlers check for that.
            mPageZeroContainer = rootView.findViewById(R.id.container_reader_pagezero);
        }
        catch (Exception ex)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public void updateOrientation()
    {
        try
        {
            if (mPdfViewCtrl != null)
            {
                // Fit-page is applied in both branches so that the whole spread is visible.
                mPdfViewCtrl.setPageViewMode(PDFViewCtrl.PageViewMode.FIT_PAGE);
                if (mPageZeroAdded)
                {
                    // The merged document holds page zero and the cover as consecutive pages, so
                    // plain facing mode shows them side by side.
                    mPdfViewCtrl.setPagePresentationMode(PDFViewCtrl.PagePresentationMode.FACING);
                    mPdfViewCtrl.setZoom(0.0d);
                }
                else
                {
                    // Without page zero, the cover is shown in cover-facing mode.
                    mPdfViewCtrl.setPagePresentationMode(PDFViewCtrl.PagePresentationMode.FACING_COVER);
                }
            }
        }
        catch (Exception ex)
        {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
        }
    }
}
