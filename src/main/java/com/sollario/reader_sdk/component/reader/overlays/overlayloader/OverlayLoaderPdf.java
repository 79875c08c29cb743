/*
 * Places interactive overlays (links, images, play buttons, embedded players and web adverts) onto
 * the pages of a PDF shown in a PDFViewCtrl, driven by per-page lists of MediaObjects. A page's
 * list is stored by add or load. processList then fetches any thumbnail or image each object
 * needs, asynchronously where required, and marks each object ready through updateObject. Once
 * every object is ready and the semiphoreCheck countdown runs out, renderPage moves the page's
 * queue into one shared render queue. tryRenderObject renders one object per pass, re-posting
 * itself on handler every 100 ms until the queue empties, then refreshes the view and notifies
 * renderingFinishedListener. doc and viewCtrl must be set before loading, and handler must be set
 * for the queue to advance past its first object; failures are reported through
 * ReaderManager.reportError rather than thrown.
 */
package com.sollario.reader_sdk.component.reader.overlays.overlayloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.embedding.IEmbeddingManager;
import com.sollario.reader_sdk.component.images.IImageManager;
import com.sollario.reader_sdk.component.images.PSImageManager;
import com.sollario.reader_sdk.component.listener.RenderingFinishedListener;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.threading.ITask;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.reader_sdk.widget.video.SimpleMediaPlayer;
import com.sollario.utilities.DeviceUtils;
import com.sollario.utilities.FileManipUtils;
import com.sollario.utilities.NetworkUtils;
import com.soldebex.common.Matrix2D;
import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Action;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.ColorPt;
import com.soldebex.pdf.Element;
import com.soldebex.pdf.ElementBuilder;
import com.soldebex.pdf.ElementWriter;
import com.soldebex.pdf.Image;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.Rect;
import com.soldebex.pdf.annots.Link;
import com.soldebex.pdf.annots.RubberStamp;
import com.soldebex.pdf.annots.Square;
import com.soldebex.pdf.tools.CustomRelativeLayout;
import com.soldebex.sdf.Obj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

/**
 * PDF implementation of {@link IOverlayLoader}
 */
@SuppressWarnings("unused")
public class OverlayLoaderPdf implements IOverlayLoader {

    /**
     * Used as the source tag of every ContentException reported here and of the colour-parse
     * warning log.
     */
    private final static String TAG = "PS_" + OverlayLoaderPdf.class.getSimpleName();

    /**
     * Optional listener to get feedback when rendering is finished
     */
    public RenderingFinishedListener renderingFinishedListener;

    /**
     * Handle on the context
     */
    protected Context context;

    /**
     * Handler used to schedule rendering of queued objects
     */
    public Handler handler;

    /**
     * SoldeBex ViewCtrl onto which overlays are rendered
     */
    public PDFViewCtrl viewCtrl;

    /**
     * Objects already handed to renderObject, grouped by page number; entries are appended under a
     * lock on this array, and each append is followed by onMediaObjectServed.
     */
    protected final SparseArray<ArrayList<MediaObject>> adServeList = new SparseArray<>();
    /**
     * Maps a page number to that page's MediaObject list, filled by add and load and replaced
     * whole on each call; processList reads it under its own lock and cancel clears it.
     */
    protected final SparseArray<List<MediaObject>> objectMap = new SparseArray<>();
    /**
     * Per-page FIFO of objects waiting for their page to become ready; processList creates a fresh
     * queue each time it runs for a page, and renderPage empties it into objectRenderQueue.
     */
    protected final SparseArray<LinkedList<MediaObject>> objectQueues = new SparseArray<>();
    /**
     * Single FIFO across all pages, from which tryRenderObject takes one object per pass;
     * renderPage appends to it while holding its lock.
     */
    protected final LinkedList<MediaObject> objectRenderQueue = new LinkedList<>();
    /**
     * Tasks that cancel asks PSThreadManager to cancel before clearing the list.
     */
    protected final List<ITask> mRunnables = new ArrayList<>();

    /**
     * Set only when the reader's image manager is a PSImageManager; its memory cache backs
     * mBitmaps, so renderObject can still find a bitmap after mBitmaps has been cleared.
     */
    protected PSImageManager mImageManager;
    /**
     * Decoded bitmaps keyed by the URL they were downloaded from; updateObject stores that same
     * key on the MediaObject, which is how renderObject finds the bitmap later. cancel empties it.
     */
    protected HashMap<String, Bitmap> mBitmaps;
    /**
     * Players created for video embeds; onPause and onDestroy pause or destroy each one unless
     * disableOnDestroy is set.
     */
    protected ArrayList<SimpleMediaPlayer> mMediaPlayers;
    /**
     * Objects that went through renderMp4File, kept without duplicates so onDestroy can ask the
     * embedding manager to clear their embeds.
     */
    protected ArrayList<MediaObject> mMediaObjects;
    /**
     * WebView adverts whose script injection has completed; onPause sends each a pauseVideos()
     * call, the close button removes its own entry, and cancel clears the list.
     */
    protected List<WebView> mLiveAdverts;

    protected IEmbeddingManager mEmbeddingManager;

    protected float mScreenDensity;

    /**
     * Passed to the endpoint manager in processList when it builds an object's media file URL.
     */
    public long lastModified;

    public String customColour = "#000000";
    public String customTransparency = "";

    public SparseArray<String> titleList = new SparseArray<>();

    /**
     * Checked by nearly every step; while true, no downloads start and no objects are queued,
     * marked ready or rendered. onResume resets it to false.
     */
    public boolean isFinished = false;

    /**
     * Keyed by MediaObject.hashCode(). A true entry makes tryRenderObject drop any later object
     * with the same hash, so an object is drawn at most once until onDestroy clears the map.
     */
    protected HashMap<Integer, Boolean> renderFlags = new HashMap<>();

    /**
     * Document the overlays are written into; processList, renderPage and tryRenderObject do
     * nothing while it is null, and cancel drops it in every case.
     */
    public PDFDoc doc;

    /**
     * Set when tryRenderObject takes work from a non-empty queue; the first pass that finds the
     * queue empty uses it to refresh the view once, then resets it.
     */
    protected boolean renderInProgress = false;

    /**
     * When true and a context exists, getColor ignores its input and returns the same dark red for
     * every colour.
     */
    protected boolean useRedLinks = false;

    /**
     * When false, objectHasImage reports false for every type, so no images are fetched or drawn.
     */
    protected boolean renderImages = true;

    /**
     * When false, renderObject sizes an image's rectangle from the bitmap's pixel size instead of
     * the object's own width and height.
     */
    protected boolean constrainImages = true;

    /**
     * When true, pure white pixels in OLINK bitmaps are made transparent before drawing.
     */
    protected boolean removeOLinkBackgrounds = true;

    /**
     * Countdown set to the object count of the page being processed and decremented by every
     * isReadyToRender call; while it stays above zero the page is not rendered. One counter serves
     * all pages.
     */
    protected int semiphoreCheck = 0;

    /**
     * When true, onPause and onDestroy leave media players and embeds running.
     */
    protected boolean disableOnDestroy = false;

    /**
     * Default constructor.
     *
     * @param context Context to load objects into
     */
    public OverlayLoaderPdf(Context context) {
        // Values come from the reader's singletons and boolean resources. Any failure part-way is
        // reported instead of thrown and leaves every later field at its declared default, which
        // for the collections below means null if the failure comes before they are created.
        try {
            this.context = context;
            // Only this resource read is guarded against a null context; the reads below
            // dereference it directly, so a null context ends the constructor in the catch, at the
            // latest at the renderImages read.
            if (context != null)
                useRedLinks = context.getResources().getBoolean(R.bool.mediaObjects_useRedLinks);
            IImageManager iImageManager = ReaderManagerInstance.getInstance().getImageManager();
            if (iImageManager instanceof PSImageManager)
                mImageManager = (PSImageManager) iImageManager;
            mEmbeddingManager = ReaderManagerInstance.getInstance().getEmbeddingManager();
            mScreenDensity = DeviceUtils.getScreenDensityScale(context);
            mLiveAdverts = new ArrayList<>();
            mBitmaps = new HashMap<>();
            mMediaPlayers = new ArrayList<>();
            mMediaObjects = new ArrayList<>();
            renderImages = context.getResources().getBoolean(R.bool.mediaObjects_renderImages);
            removeOLinkBackgrounds = context.getResources().getBoolean(R.bool.mediaObjects_removeOLinkBackgrounds);
            constrainImages = context.getResources().getBoolean(R.bool.mediaObjects_constrainImages);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Wraps a PDF Image in a new object written with an identity matrix, then gives it a BBox
     * taken from the element's rectangle and Subtype Form, the PDF form XObject type. Returns null
     * when doc is null or when any step fails.
     */
    protected static Obj createImageAppearance(PDFDoc doc, Image image) {
        if (doc != null) {
            try {
                ElementBuilder builder = new ElementBuilder(); // ElementBuilder is used to build new Element objects
                ElementWriter writer = new ElementWriter();    // ElementWriter is used to write Elements
                writer.g(doc);

                Element element = builder.f(image, new Matrix2D());
                Rect elementRect = element.a();

                element.b().g(1.0d);
                writer.m(element);

                Obj xObj = writer.l();

                writer.destroy();
                builder.destroy();

                xObj.M("BBox", elementRect.m(), elementRect.r(), elementRect.n(), elementRect.s());
                xObj.K("Subtype", "Form");
                return xObj;
            } catch (Throwable e) {
                // Reporting is itself wrapped, so a failure while building the report is reported
                // once more instead of escaping.
                try {
                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    contentException.setInternalException(e);
                    ReaderManager.reportError(contentException);
                } catch (Throwable t) {
                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    contentException.setInternalException(t);
                    ReaderManager.reportError(contentException);
                }
            }
        }
        return null;
    }

    /**
     * Returns a mutable ARGB_8888 copy in which every pixel exactly equal to keyColor becomes 0,
     * which is fully transparent; near matches such as anti-aliased edges keep their colour. The
     * input bitmap is not changed. On failure null is returned, so callers must be ready to fall
     * back.
     */
    protected static Bitmap eraseBG(Bitmap bmp, int keyColor) {
        try {
            int imgHeight = bmp.getHeight();
            int imgWidth = bmp.getWidth();
            Bitmap resultBitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
            // Without alpha enabled on the copy, the zeroed pixels would not be treated as
            // transparent when drawn.
            resultBitmap.setHasAlpha(true);

            // One int per pixel, for example 4000 for a 50 by 80 bitmap; pixels are read from the
            // original and written into the copy.
            int[] keyPixel = new int[imgHeight * imgWidth];

            bmp.getPixels(keyPixel, 0, imgWidth, 0, 0, imgWidth, imgHeight);
            for (int i = 0; i < keyPixel.length; i++) {
                if (keyPixel[i] == keyColor) {
                    keyPixel[i] = 0;
                }
            }

            resultBitmap.setPixels(keyPixel, 0, imgWidth, 0, 0, imgWidth, imgHeight);
            return resultBitmap;
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return null;
    }

    /**
     * Stores the list without processing it. Each object is stamped with pageNum first because
     * later stages read the page number from the object, not from the map key. A second call for
     * the same page replaces the earlier list, and a null list is reported by the catch.
     */
    @Override
    public void add(int pageNum, List<MediaObject> mediaObjects) {
        try {
            for (MediaObject mediaObject : mediaObjects) {
                mediaObject.setPageNumber(pageNum);
            }

            this.objectMap.put(pageNum, mediaObjects);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Returns the cached bitmap for bitmapFile when one exists. Otherwise it decodes the bytes at
     * their stored pixel size (inScaled off) and caches a non-null result both locally and in the
     * image manager. A failed decode returns null and caches nothing; renderObject then falls back
     * to a plain link, because no bitmap is found under the key.
     */
    protected Bitmap attemptBitmapDecode(byte[] decode, String bitmapFile) {
        try {
            if (mBitmaps.containsKey(bitmapFile)) {
                return mBitmaps.get(bitmapFile);
            }

            BitmapFactory.Options screenDensityOptions = new BitmapFactory.Options();
            screenDensityOptions.inScaled = false;
            screenDensityOptions.inDither = true;
            screenDensityOptions.inPurgeable = true;
            screenDensityOptions.inInputShareable = true;
            Bitmap downloadedImage = BitmapFactory.decodeByteArray(
                    decode, 0, decode.length, screenDensityOptions);

            if (downloadedImage != null) {
                mImageManager.addToMemCache(bitmapFile, downloadedImage);
                mBitmaps.put(bitmapFile, downloadedImage);
            }

            return downloadedImage;
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return null;
    }

    /**
     * Stops pending rendering. It removes every callback queued on handler, which halts the
     * tryRenderObject loop, cancels tracked tasks, and empties the page map and both queues. That
     * part runs only while isFinished is false and does not set it. The finally block runs in
     * every case, dropping doc and viewCtrl and clearing mBitmaps, so rendering stays idle until
     * new ones are set.
     */
    @Override
    public void cancel() {
        try {
            try {
                if (!isFinished) {
                    renderInProgress = false;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }

                    // Tasks stay in mRunnables when the thread manager is unavailable.
                    if (PSThreadManager.getInstance() != null) {
                        for (ITask runnable : mRunnables) {
                            PSThreadManager.getInstance().cancelTask(runnable);
                        }

                        mRunnables.clear();
                    }
                    mLiveAdverts.clear();

                    objectMap.clear();
                    objectQueues.clear();
                    objectRenderQueue.clear();

                    if (doc != null) {
                        doc.p1();
                    }
                }
            } catch (PDFNetException pne) {
                // A PDFNetException whose function is "unlock" clears doc at once; other
                // PDFNetExceptions are swallowed without a report. Either way, the finally block
                // also nulls doc.
                if (pne.getFunction().equals("unlock")) {
                    doc = null;
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        } finally {
            if (doc != null)
                doc = null;
            if (viewCtrl != null)
                viewCtrl = null;
            if (mBitmaps != null)
                mBitmaps.clear();
        }
    }

    @Override
    public void disableOnDestroy(boolean disable) {
        disableOnDestroy = disable;
    }

    /**
     * Kick off download of a bitmap
     *
     * @param downloadUrl URL to download
     * @param mediaObject Media object to add to queue
     * @param objects     List of objects associated with the current page
     */
    protected void downloadBitmap(String downloadUrl, final MediaObject mediaObject, final List<MediaObject> objects) {
        // Each outcome normally ends in one updateObject call for mediaObject: with the URL on
        // success, or with null on failure or an empty URL. The empty-URL case calls it
        // synchronously, before this method returns. A delivery that arrives after isFinished is
        // set is dropped, so that object is never marked ready.
        try {
            if (!TextUtils.isEmpty(downloadUrl)) {
                ReaderManagerInstance.getInstance().getContentManager().getImage(
                        downloadUrl, new IContentManager.IContentListener<ByteContent>() {
                            @Override
                            public void failed(ContentException ex) {
                                try {
                                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    contentException.setInternalException(ex);
                                    ReaderManager.reportError(contentException);
                                    updateObject(mediaObject, objects, null);
                                } catch (Throwable e) {
                                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    contentException.setInternalException(e);
                                    ReaderManager.reportError(contentException);
                                }
                            }

                            @Override
                            public void deliverContent(ByteContent byteContent) {
                                try {
                                    if (!isFinished && mediaObject != null) {
                                        attemptBitmapDecode(byteContent.getContent(), byteContent.getUrl());
                                        // The URL, not the decode result, is stored as the
                                        // object's bitmap key, so a failed decode leaves a key
                                        // with no bitmap behind it.
                                        updateObject(mediaObject, objects, byteContent.getUrl());
                                    }
                                } catch (Throwable e) {
                                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    contentException.setInternalException(e);
                                    ReaderManager.reportError(contentException);
                                    updateObject(mediaObject, objects, null);
                                }
                            }
                        });
            } else {
                updateObject(mediaObject, objects, null);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Converts the bitmap to a PDF image, builds an appearance from it with createImageAppearance,
     * passes that appearance and targetUrl to a RubberStamp created over imageRect, and adds the
     * stamp to page. Nothing is added when doc is null or when either conversion yields null.
     */
    protected void drawBitmapOnPDF(Bitmap bmp, Rect imageRect, Page page, String targetUrl) {
        try {
            if (doc != null) {
                Image image = Image.b(doc, bmp);
                Obj xObj = null;
                if (image != null)
                    xObj = createImageAppearance(doc, image);
                if (xObj != null) {
                    Annot stamp = RubberStamp.b0(doc, imageRect);
                    stamp.B(xObj);
                    stamp.K(targetUrl);
                    page.b(stamp);
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Builds a ColorPt with each channel scaled into 0 to 1. Input shorter than six characters is
     * left-padded with zeros, and a leading # is added when missing, so "ff" becomes "#0000ff" and
     * yields (0, 0, 1.0). useRedLinks with a context overrides everything with (0.7, 0, 0). Null
     * input or rejected text gives null; a NumberFormatException is only logged, while other
     * exceptions reach the outer catch and are reported.
     */
    protected ColorPt getColor(String hexString) {
        try {
            if (context != null && useRedLinks) {
                return new ColorPt(.7, 0, 0);
            }
            if (hexString != null) {
                StringBuilder expandedHexString = new StringBuilder(hexString);
                while (expandedHexString.length() < 6)
                    expandedHexString.insert(0, "0");
                hexString = expandedHexString.toString();
                hexString = (hexString.startsWith("#") ? "" : "#") + hexString;
                try {
                    int color = Color.parseColor(hexString);
                    double red = Color.red(color);
                    double green = Color.green(color);
                    double blue = Color.blue(color);

                    return new ColorPt(red / 255, green / 255, blue / 255);
                } catch (NumberFormatException nfe) {
                    Log.w(TAG, "Unable to parse colour: [" + hexString + "]");
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return null;
    }

    /**
     * Each call spends one unit of semiphoreCheck, even when it returns false. The result is true
     * only when every object in the list is flagged ready and the countdown is at or below zero.
     * For a three-object page, the first two updateObject calls leave it at 2 and 1, and only the
     * third, at 0, can return true. On an exception, the flag as far as the loop got is returned.
     */
    protected boolean isReadyToRender(List<MediaObject> objects) {
        boolean flag = true;
        semiphoreCheck--;
        try {
            for (MediaObject object : objects) {
                if (!object.isReadyToRender()) {
                    flag = false;
                    break;
                }
            }
            if (semiphoreCheck > 0) flag = false;
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return flag;
    }

    /**
     * Reprocesses every stored page in ascending page order, since SparseArray keeps its keys
     * sorted; each page goes through load(int, List), which stores the same list again and runs
     * processList.
     */
    public void load() {
        try {
            for (int i = 0; i < objectMap.size(); i++) {
                int key = objectMap.keyAt(i);
                List<MediaObject> objects = objectMap.get(key);
                this.load(key, objects);
            }
        } catch (Exception ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG, ex);
            ReaderManagerInstance.getInstance();
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Lists the media types that get a fetched image and a play-button pass in renderObject.
     * Matching is exact and case-sensitive, unlike the equalsIgnoreCase checks elsewhere.
     * processList still excludes AUDIO from fetching, so AUDIO gets only the link squares and the
     * play icon.
     */
    protected boolean objectHasImage(MediaObject mediaObject) {
        if (renderImages) {
            switch (mediaObject.getMediaType()) {
                case "OVIDEO":
                case "AUDIO":
                case "IMAGE":
                case "OLINK":
                case "VIDEO":
                case "VIMEO":
                case "OGALLERY":
                case "BRIGHTCOVE":
                    return true;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Runs cancel first, so the queues and document references are gone before players and embeds
     * are released. It then clears the render flags, so the same objects can be drawn on a later
     * load, and drops context, after which renderObject and the UI-thread overlay code do nothing.
     */
    @Override
    public void onDestroy() {
        cancel();
        try {
            if (renderFlags != null) {
                renderFlags.clear();
            }
            if (mMediaPlayers != null) {
                if (!disableOnDestroy) {
                    for (SimpleMediaPlayer player : mMediaPlayers) {
                        player.onDestroy();
                    }
                }
                // The list is emptied even when disableOnDestroy keeps the players alive, so this
                // loader stops pausing them.
                mMediaPlayers.clear();
            }
            if (!disableOnDestroy && mMediaObjects.size() > 0) {
                mEmbeddingManager.clearEmbedsForList(mMediaObjects);
            }
            if (context != null)
                context = null;
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Players are paused only when disableOnDestroy is false, but a JavaScript call to
     * pauseVideos() is loaded into every live advert regardless of that flag.
     */
    @Override
    public void onPause() {
        try {
            if (!disableOnDestroy && mMediaPlayers != null) {
                for (SimpleMediaPlayer player : mMediaPlayers) {
                    player.onPause();
                }
            }
            if (mLiveAdverts != null) {
                for (WebView advert : mLiveAdverts) {
                    advert.loadUrl("javascript:pauseVideos();");
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Clearing isFinished lets processList, renderPage and tryRenderObject act again.
     */
    @Override
    public void onResume() {
        try {
            isFinished = false;
            if (mMediaPlayers != null) {
                for (SimpleMediaPlayer mediaPlayer : mMediaPlayers) {
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Prepares one page for rendering and does nothing if the loader has finished or doc is null.
     * Otherwise a fresh queue is built, the countdown is reset to the object count, and each
     * object is sent down the path that fetches its image. Every path is meant to end in
     * updateObject, which renders the page once all objects are ready; asynchronous fetches report
     * back later from content callbacks.
     */
    protected void processList(int pageNum) {
        try {
            if (isFinished || doc == null) {
                return;
            }
            synchronized (objectMap) {
                if (objectMap.get(pageNum) != null) {
                    List<MediaObject> objects = objectMap.get(pageNum);
                    // An empty list still goes through renderPage, so tryRenderObject runs and
                    // renderingFinishedListener is notified.
                    if (objects.size() == 0) {
                        renderPage(pageNum);
                    } else {
                        // Replacing the queue discards any objects still waiting from an earlier
                        // run for this page.
                        objectQueues.put(pageNum, new LinkedList<MediaObject>());
                        semiphoreCheck = objects.size();
                        LinkedList<MediaObject> queue = objectQueues.get(pageNum);

                        for (final MediaObject mediaObject : objects) {
                            queue.add(mediaObject);
                            String targetURL = null;
                            // AUDIO counts as an image type but has nothing to fetch, so it is
                            // marked ready at once with no bitmap.
                            if (objectHasImage(mediaObject) &&
                                    !"AUDIO"
                                            .equalsIgnoreCase(mediaObject.getMediaType())) {
                                // Default image source for the other image types is the endpoint
                                // manager's media file URL for this object and lastModified. A
                                // null Uri leaves targetURL null, and downloadBitmap then marks
                                // the object ready without a bitmap. VIDEO, VIMEO and BRIGHTCOVE
                                // replace this with their own sources below.
                                Uri bitmapUri = ReaderManagerInstance.getInstance().getEndpointManager().getMediaFileEndpoint(
                                        mediaObject, lastModified);
                                if (bitmapUri != null)
                                    targetURL = bitmapUri.toString();

                                // Once the loader has finished, the remaining objects are queued
                                // but neither fetched nor marked ready, so the page does not
                                // render.
                                if (!isFinished) {
                                    if ("VIDEO".equalsIgnoreCase(mediaObject.getMediaType())) {
                                        String videoPlaceHolderImageUrl = null;
                                        String videoUrl = mediaObject.getTarget();
                                        // Marks the object's file extension as jpg before its
                                        // thumbnail is fetched.
                                        mediaObject.setFileExt("jpg");
                                        if (!TextUtils.isEmpty(videoUrl) && !"none".equalsIgnoreCase(videoUrl)) {
                                            String youtubeVideoId = "";
                                            // The video id is extracted only for targets
                                            // containing "youtube"; any other real target still
                                            // produces a YouTube thumbnail URL, with an empty id.
                                            // A missing target or "none" instead passes the
                                            // literal "videoPlaceHolderImage" to downloadBitmap as
                                            // the URL.
                                            if (videoUrl.contains("youtube")) {
                                                youtubeVideoId = PSUtils.getVideoIdFromYoutubeLink(mediaObject.getTarget());
                                            }
                                            videoPlaceHolderImageUrl = "https://img.youtube.com/vi/" + youtubeVideoId + "/" + 0 + ".jpg";
                                        } else {
                                            videoPlaceHolderImageUrl = "videoPlaceHolderImage";
                                        }
                                        downloadBitmap(videoPlaceHolderImageUrl, mediaObject, objects);
                                    } else if ("VIMEO".equalsIgnoreCase(mediaObject.getMediaType())) {
                                        // Vimeo thumbnails come from param5 when it is set.
                                        // Otherwise the video's JSON is fetched from the Vimeo API
                                        // and its thumbnail_large field is downloaded, with
                                        // downloadedAsync recording which route was taken. The
                                        // target has its http, https and tel prefixes stripped to
                                        // form the API path.
                                        if (TextUtils.isEmpty(mediaObject.getParam5())) {
                                            mediaObject.setDownloadedAsync(true);
                                            String jsonURL = "https://vimeo.com/api/v2/video/" + mediaObject.getTarget()
                                                    .replace("http://", "")
                                                    .replace("tel://", "")
                                                    .replace("https://", "") + ".json";
                                            ReaderManagerInstance.getInstance().getContentManager().getFeed(
                                                    jsonURL, new IContentManager.IContentListener<Feed>() {
                                                        @Override
                                                        public void failed(ContentException ex) {
                                                            updateObject(mediaObject, objects, null);
                                                        }

                                                        @Override
                                                        public void deliverContent(Feed vimeo) {
                                                            try {
                                                                if (vimeo != null) {
                                                                    String jsonString = vimeo.getContent();
                                                                    if (!TextUtils.isEmpty(jsonString)) {
                                                                        // Only the first array element is read. If it is
                                                                        // missing, optJSONObject returns null and the
                                                                        // resulting NullPointerException lands in the catch,
                                                                        // which still marks the object ready; a missing
                                                                        // thumbnail_large gives an empty string, which
                                                                        // downloadBitmap treats as no image.
                                                                        JSONArray json = new JSONArray(jsonString);
                                                                        jsonString = json.optJSONObject(0).optString("thumbnail_large");
                                                                        downloadBitmap(jsonString, mediaObject, objects);
                                                                        return;
                                                                    }
                                                                }
                                                                updateObject(mediaObject, objects, null);
                                                            } catch (Throwable e) {
                                                                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                                                contentException.setInternalException(e);
                                                                ReaderManager.reportError(contentException);
                                                                updateObject(mediaObject, objects, null);
                                                            }
                                                        }
                                                    });
                                        } else {
                                            mediaObject.setDownloadedAsync(false);
                                            downloadBitmap(mediaObject.getParam5(), mediaObject, objects);
                                        }
                                    } else if ("BRIGHTCOVE".equalsIgnoreCase(mediaObject.getMediaType())) {
                                        // A Brightcove object with an embed available needs no
                                        // image, because renderObject will show the embed. Without
                                        // an embed, only LIGHTBOX objects download their param5
                                        // thumbnail; the rest render as a bare link.
                                        View videoEmbed = mEmbeddingManager.getBrightcoveEmbed(context, mediaObject);
                                        if (videoEmbed == null) {
                                            if ("LIGHTBOX".equalsIgnoreCase(mediaObject.getParam3())) {
                                                downloadBitmap(mediaObject.getParam5(), mediaObject, objects);
                                            } else {
                                                updateObject(mediaObject, objects, null);
                                            }
                                        } else {
                                            updateObject(mediaObject, objects, null);
                                        }
                                    } else {
                                        downloadBitmap(targetURL, mediaObject, objects);
                                    }
                                }
                            } else {
                                updateObject(mediaObject, objects, null);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Articles get the same squares as links; being protected, this can be overridden by a
     * subclass.
     */
    protected void renderArticle(MediaObject mediaObject, Page page, Rect imageRect) {
        renderLink(mediaObject, page, imageRect);
    }

    /**
     * Hosts an existing view in a new CustomRelativeLayout that is added to viewCtrl and
     * positioned over imageRect on the object's page. The work is posted to the UI thread, so it
     * runs after this method returns and only if context, viewCtrl and the view are still set at
     * that point.
     */
    protected void renderCustomEmbed(final MediaObject mediaObject, final Page page, final Rect imageRect, final View videoPlayer) {
        PSThreadManager.getInstance().submitOnUiThread(() -> {
            try {
                if (context != null && viewCtrl != null && videoPlayer != null) {
                    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    CustomRelativeLayout relativeLayout = (CustomRelativeLayout) layoutInflater.inflate(R.layout.view_reader_customembed, viewCtrl, false);
                    // The layout id is the rounded sum of the object's position and size: 10 + 20
                    // + 30 + 40.4 gives 100. Different objects with equal sums get the same id.
                    int uniqueId = (int) Math.round(mediaObject.getX() + mediaObject.getY() + mediaObject.getWidth() + mediaObject.getHeight());
                    relativeLayout.setId(uniqueId);
                    relativeLayout.setRect(viewCtrl, imageRect, mediaObject.getPageNumber());
                    viewCtrl.addView(relativeLayout);
                    if (videoPlayer instanceof SimpleMediaPlayer) {
                        SimpleMediaPlayer mediaPlayer = (SimpleMediaPlayer) videoPlayer;
                        // A player already showing fullscreen keeps its current parent; the new
                        // layout is only stored in its tag and stays in viewCtrl empty.
                        if (videoPlayer.getParent() != null &&
                                mediaPlayer.getMediaControls() != null &&
                                mediaPlayer.getMediaControls().isFullscreen()) {
                            ((SimpleMediaPlayer) videoPlayer).setTag(
                                    R.id.tag_metaItem, relativeLayout);
                            return;
                        } else if (videoPlayer.getParent() != null) {
                            ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
                        }
                        // The detach above is needed because addView throws for a view that
                        // already has a parent; after addView, the child's params belong to the
                        // RelativeLayout, so the centre rule can be set.
                        relativeLayout.addView(videoPlayer);

                        ((RelativeLayout.LayoutParams) videoPlayer.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, 1);
                    } else {
                        // Views other than SimpleMediaPlayer follow the same detach, add and
                        // centre steps, without the fullscreen check.
                        if (videoPlayer.getParent() != null) {
                            ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
                        }
                        relativeLayout.addView(videoPlayer);

                        ((RelativeLayout.LayoutParams) videoPlayer.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, 1);
                    }
                }
            } catch (Throwable t) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            }
        });
    }

    /**
     * Draws up to two Square annotations over imageRect from the object's colour and alpha
     * strings; an empty alpha counts as 0 and an empty colour as none. With different alphas, the
     * background square (which needs a colour and an alpha above 0) and the border square (which
     * also needs hasBorder) are built separately, each with its own alpha. With equal alphas above
     * 0, one square carries both colours. For example, 0.3 and 1 give two squares, 0.5 and 0.5
     * give one, and 0 and 0 give none.
     */
    protected void renderLink(MediaObject mediaObject, Page page, Rect imageRect) {
        try {
            double borderAlpha = 0, bgAlpha = 0;
            ColorPt bgColor = null, borderColor = null;
            // A non-numeric alpha throws here, so nothing is drawn and the error is reported.
            if (!TextUtils.isEmpty(mediaObject.getBorderAlpha())) {
                borderAlpha = Double.parseDouble(mediaObject.getBorderAlpha());
            }
            if (!TextUtils.isEmpty(mediaObject.getBgAlpha())) {
                bgAlpha = Double.parseDouble(mediaObject.getBgAlpha());
            }
            if (!TextUtils.isEmpty(mediaObject.getBgColour())) {
                bgColor = getColor(mediaObject.getBgColour());
            }
            if (!TextUtils.isEmpty(mediaObject.getBorderColour())) {
                borderColor = getColor(mediaObject.getBorderColour());
            }
            if (bgAlpha != borderAlpha) {
                if (bgColor != null && bgAlpha > 0) {
                    if (doc != null && viewCtrl != null) {
                        Square square = Square.b0(doc, imageRect);
                        if (square.y()) {
                            square.X(bgColor, 3);
                            square.Y(bgAlpha);
                            if (page.s()) {
                                page.b(square);
                            }
                        }
                    }
                }
                if (borderColor != null && borderAlpha > 0 && mediaObject.hasBorder()) {
                    if (doc != null && viewCtrl != null) {
                        Square square = Square.b0(doc, imageRect);
                        if (square.y()) {
                            square.D(borderColor, 3);
                            square.Y(borderAlpha);
                            if (page.s()) {
                                page.b(square);
                            }
                        }
                    }
                }
            } else if (bgAlpha > 0) {
                if (doc != null && viewCtrl != null) {
                    Square square = Square.b0(doc, imageRect);
                    if (square.y()) {
                        if (bgColor != null) {
                            square.X(bgColor, 3);
                        }
                        if (borderColor != null) {
                            square.D(borderColor, 3);
                        }
                        square.Y(bgAlpha);
                        if (page.s()) {
                            page.b(square);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Shows the object's target in a WebView layered over the page instead of drawing into the
     * PDF. It runs on the UI thread after this method returns, and only if context and viewCtrl
     * are still set; a missing inflater or WebView leaves the advert out.
     */
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    protected void renderLiveAdvert(final MediaObject mediaObject, final Page page, final Rect paddedImageRect) {
        PSThreadManager.getInstance().submitOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (context != null && viewCtrl != null) {
                        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        if (layoutInflater != null) {
                            final CustomRelativeLayout relativeLayout = (CustomRelativeLayout) layoutInflater.inflate(R.layout.view_reader_webview, viewCtrl, false);
                            WebView webView = relativeLayout.findViewById(R.id.reader_webview);
                            if (webView != null) {
                                final WebView advert = webView;
                                advert.setWebChromeClient(new WebChromeClient());
                                advert.setWebViewClient(new WebViewClient() {
                                    // After each page load, the asset liveadvert-injct.js is read
                                    // on a worker thread and then injected on the UI thread. The
                                    // view joins mLiveAdverts only when evaluateJavascript reports
                                    // back, so onPause reaches only adverts that received the
                                    // script.
                                    @Override
                                    public void onPageFinished(final WebView view, String url) {
                                        try {
                                            PSThreadManager.getInstance().submit(() -> {
                                                try {
                                                    String str = FileManipUtils.loadAssetTextAsString(context, "liveadvert-injct.js");
                                                    if (!TextUtils.isEmpty(str)) {
                                                        // The asset text is spliced in as the right-hand
                                                        // side of "script.innerHTML =", so it must itself be
                                                        // a JavaScript expression that yields the script
                                                        // source, such as a quoted string.
                                                        PSThreadManager.getInstance().submitOnUiThread(() -> view.evaluateJavascript("javascript:" + "(function() {" +
                                                                "var parent = document.getElementsByTagName('head').item(0);" +
                                                                "var script = document.createElement('script');" +
                                                                "script.type = 'text/javascript';" +
                                                                "script.innerHTML = " + str + ";" +
                                                                "parent.appendChild(script)" +
                                                                "})()", value -> mLiveAdverts.add(view)));
                                                    }
                                                } catch (Throwable t) {
                                                    t.printStackTrace();
                                                }
                                            });
                                        } catch (Throwable t) {
                                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                        }
                                        super.onPageFinished(view, url);
                                    }
                                });

                                WebSettings settings = advert.getSettings();
                                // JavaScript, DOM storage and database storage are enabled, and
                                // every file-access setting is disabled.
                                settings.setJavaScriptEnabled(true);

                                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                                settings.setDatabaseEnabled(true);
                                settings.setDomStorageEnabled(true);
                                settings.setLoadsImagesAutomatically(true);
                                settings.setAllowFileAccess(false);
                                settings.setAllowFileAccessFromFileURLs(false);
                                settings.setAllowUniversalAccessFromFileURLs(false);

                                // Offline, the WebView loads only from its cache; online, it uses
                                // the normal cache rules.
                                if (!NetworkUtils.isConnected(context)) {
                                    settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
                                } else {
                                    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                                }
                                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                                // The layout is positioned over paddedImageRect on the object's
                                // page and added to viewCtrl before the target URL starts loading.
                                relativeLayout.setRect(viewCtrl, paddedImageRect, mediaObject.getPageNumber());
                                viewCtrl.addView(relativeLayout);
                                advert.loadUrl(mediaObject.getTarget());
                            }
                            ImageView webClose = relativeLayout.findViewById(R.id.reader_webview_close);
                            if (webClose != null) {
                                // A target containing "hideclose=true" hides the close button.
                                // Otherwise a tap removes the whole layout from viewCtrl and drops
                                // the WebView from mLiveAdverts, so onPause stops pausing it.
                                if (mediaObject.getTarget().contains("hideclose=true")) {
                                    webClose.setVisibility(View.GONE);
                                } else {
                                    webClose.setOnClickListener(view -> {
                                        if (viewCtrl != null)
                                            viewCtrl.removeView(relativeLayout);
                                        mLiveAdverts.remove(webView);
                                    });
                                    webClose.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                }
            }
        });
    }

    /**
     * Asks the embedding manager for a player view for the object and, when one exists, hosts it
     * over imageRect; SimpleMediaPlayer instances are tracked for pause and destroy. The object is
     * recorded once in mMediaObjects whether or not a view was returned, so onDestroy clears its
     * embeds.
     */
    protected void renderMp4File(final String mp4File, final MediaObject mediaObject, final Page page, final Rect imageRect) {
        try {
            View videoEmbed = mEmbeddingManager.getVideoPlayerEmbed(context, mediaObject);
            if (videoEmbed != null) {
                renderCustomEmbed(mediaObject, page, imageRect, videoEmbed);
                if (videoEmbed instanceof SimpleMediaPlayer) {
                    mMediaPlayers.add((SimpleMediaPlayer) videoEmbed);
                }
            }

            if (!mMediaObjects.contains(mediaObject)) {
                mMediaObjects.add(mediaObject);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Turns one MediaObject into annotations or overlay views on its page, and does nothing unless
     * the loader is active and doc, viewCtrl and context are set. The object's percentages are
     * mapped onto the page, and a Link annotation is built from the object's string form.
     * Depending on the media type, an image, link squares, an embed or a live advert is added
     * alongside the link. Each object that reaches a page is recorded in adServeList.
     */
    @Override
    public void renderObject(MediaObject mediaObject) {
        try {
            Action action;
            if (!isFinished && doc != null && viewCtrl != null && context != null) {
                int targetPageNum = mediaObject.getPageNumber();
                Page page = doc.getPage(targetPageNum);
                if (page != null && page.s()) {
                    // With renderImages off, IMAGE objects are marked rendered and served, but
                    // nothing is drawn for them.
                    if (!renderImages && "IMAGE".equalsIgnoreCase(mediaObject.getMediaType())) {
                        renderFlags.put(mediaObject.hashCode(), true);
                        if (!isFinished) {
                            synchronized (adServeList) {
                                ArrayList<MediaObject> tempList = adServeList.get(mediaObject.getPageNumber());
                                if (tempList == null) {
                                    tempList = new ArrayList<>();
                                    adServeList.put(mediaObject.getPageNumber(), tempList);
                                }
                                tempList.add(mediaObject);
                                OverlayLoaderPdf.onMediaObjectServed(context, mediaObject);
                            }
                        }
                    } else {
                        // Positions and sizes are percentages of page.n() and page.m(), and y is
                        // counted from the opposite end, so the lower bound is 100 minus (y +
                        // height). With page.n() 600, page.m() 800, x 10, y 20, width 50 and
                        // height 30, the rectangle runs from (60, 400) to (360, 640).
                        double wpfhd = page.n() / 100d;
                        double hpfhd = page.m() / 100d;
                        double x1 = wpfhd * mediaObject.getX();
                        double y1 = hpfhd * (100 - (mediaObject.getY() + mediaObject.getHeight()));
                        double x2 = x1 + (wpfhd * mediaObject.getWidth());
                        double y2 = y1 + (hpfhd * mediaObject.getHeight());
                        Rect imageRect = new Rect(x1, y1, x2, y2);

                        // The action is built from the object's full string form. All drawing
                        // below and the rendered flag depend on action.j(), and the drawing also
                        // depends on link.y().
                        action = Action.e(doc, mediaObject.toString());
                        if (action.j()) {
                            if (doc != null) {
                                Link link = Link.L(doc, imageRect, action);
                                if (link.y()) {
                                    link.Q(0);
                                    View videoEmbed;
                                    // Brightcove objects with an embed available are shown live;
                                    // the assignment inside the condition keeps the view for
                                    // renderCustomEmbed.
                                    if ("BRIGHTCOVE".equalsIgnoreCase(mediaObject.getMediaType())
                                            && (videoEmbed = mEmbeddingManager.getBrightcoveEmbed(context, mediaObject)) != null) {
                                        renderCustomEmbed(mediaObject, page, imageRect, videoEmbed);
                                    } else if (objectHasImage(mediaObject)) {
                                        if (!TextUtils.isEmpty(mediaObject.getBitmapFile())) {
                                            // The key is the download URL stored by updateObject;
                                            // the image manager's memory cache is the fallback
                                            // once mBitmaps has been cleared.
                                            Bitmap bitmap = mBitmaps.get(mediaObject.getBitmapFile());
                                            if (bitmap == null)
                                                bitmap = mImageManager.getBitmapFromMemCache(mediaObject.getBitmapFile());
                                            if (bitmap != null) {
                                                // Unconstrained images take their size from the
                                                // bitmap: 400 by 300 pixels become 144 by 108 units
                                                // from (x1, y1), replacing the object's own width
                                                // and height.
                                                if (!constrainImages) {
                                                    x2 = x1 + ((bitmap.getWidth() / 200d) * 72d);
                                                    y2 = y1 + ((bitmap.getHeight() / 200d) * 72d);
                                                    imageRect = new Rect(x1, y1, x2, y2);
                                                }
                                                // Brightcove thumbnails keep their aspect ratio: the
                                                // width is rescaled to the rectangle's height and
                                                // centred, after link squares are drawn over the
                                                // full rectangle. A 160 by 90 bitmap in a rectangle
                                                // 200 wide and 90 high gets width 160 and offset 20,
                                                // so x runs from x1 + 20 to x1 + 180.
                                                if ("BRIGHTCOVE".equalsIgnoreCase(mediaObject.getMediaType())) {
                                                    double width = ((double) bitmap.getWidth() / bitmap.getHeight()) * (y2 - y1);
                                                    double xOffset = (x2 - x1 - width) / 2;
                                                    x1 += xOffset;
                                                    x2 = x1 + width;
                                                    renderLink(mediaObject, page, imageRect);
                                                    imageRect = new Rect(x1, y1, x2, y2);
                                                }
                                                // eraseBG returns null on failure, and the check
                                                // below turns that into a plain link.
                                                if ("OLINK".equalsIgnoreCase(mediaObject.getMediaType()) && removeOLinkBackgrounds) {
                                                    bitmap = eraseBG(bitmap, Color.WHITE);
                                                }
                                                if (bitmap != null) {
                                                    drawBitmapOnPDF(bitmap, imageRect, page, mediaObject.getTarget());
                                                } else {
                                                    renderLink(mediaObject, page, imageRect);
                                                }
                                            } else {
                                                renderLink(mediaObject, page, imageRect);
                                            }
                                        } else {
                                            renderLink(mediaObject, page, imageRect);
                                        }
                                        // Runs for every image type, but adds a play icon or
                                        // player only for YouTube targets and for the VIMEO,
                                        // VIDEO, OVIDEO and AUDIO types.
                                        renderPlayButton(mediaObject, page, imageRect);
                                    } else if ("LINK".equalsIgnoreCase(mediaObject.getMediaType())) {
                                        // A LINK whose target contains "liveadvert=yes" becomes a
                                        // live WebView; other links get the coloured squares.
                                        if (mediaObject.getTarget() != null && mediaObject.getTarget().contains("liveadvert=yes")) {
                                            renderLiveAdvert(mediaObject, page, imageRect);
                                        } else {
                                            renderLink(mediaObject, page, imageRect);
                                        }
                                    } else if ("ARTICLE".equalsIgnoreCase(mediaObject.getMediaType())) {
                                        renderArticle(mediaObject, page, imageRect);
                                    } else {
                                        renderLink(mediaObject, page, imageRect);
                                    }
                                    Annot.a_2 appearance = link.i();
                                    appearance.l(0.00);
                                    link.C(appearance);
                                    // The link itself is added after the overlays above, with doc
                                    // and viewCtrl rechecked first.
                                    if (page.s() && doc != null && viewCtrl != null) {
                                        page.b(link);
                                    }
                                }
                                // Set even when link.y() fails, so a link that could not be built
                                // is not tried again.
                                renderFlags.put(mediaObject.hashCode(), true);
                            }
                        }
                        // Served tracking runs whether or not the action succeeded; the page's
                        // list is created on first use.
                        if (!isFinished) {
                            synchronized (adServeList) {
                                ArrayList<MediaObject> tempList = adServeList.get(mediaObject.getPageNumber());
                                if (tempList == null) {
                                    tempList = new ArrayList<>();
                                    adServeList.put(mediaObject.getPageNumber(), tempList);
                                }
                                tempList.add(mediaObject);
                                OverlayLoaderPdf.onMediaObjectServed(context, mediaObject);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Moves every object waiting for the page into the shared render queue and starts
     * tryRenderObject. It locks objectQueues and then objectRenderQueue, in that order, and other
     * code taking both locks must keep that order. A page without a queue still triggers
     * tryRenderObject, and with it the finished notification.
     */
    @Override
    public void renderPage(int pageNum) {
        try {
            if (isFinished || doc == null) {
                return;
            }
            synchronized (objectQueues) {
                LinkedList<MediaObject> queue = objectQueues.get(pageNum);

                synchronized (objectRenderQueue) {
                    while (queue != null && queue.size() > 0) {
                        if (!isFinished) {
                            objectRenderQueue.add(queue.removeFirst());
                        }
                    }

                    tryRenderObject();
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Chooses a play icon from the target and media type, then centres it over imageRect as a
     * stamp carrying the target URL. YouTube targets also get a close icon with its own Link,
     * whose action is built from a copy of the object retyped VIDEOCLOSE. A VIDEO with a usable
     * media URL that is not LIGHTBOX gets an embedded player through renderMp4File instead of an
     * icon. Other types, matched case-sensitively, get nothing.
     */
    protected void renderPlayButton(MediaObject mediaObject, Page page, Rect imageRect) {
        try {
            Bitmap playBitmap = null, closeBitmap = null;
            // Checked before the media type, so any target containing "youtube" gets the YouTube
            // icons whatever its type.
            if (mediaObject.getTarget().contains("youtube")) {
                playBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.youtube_play);
                closeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.video_close);
            } else {
                switch (mediaObject.getMediaType()) {
                    case "VIMEO":
                        playBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.vimeo_play);
                        break;
                    case "VIDEO":
                        Uri mediaUri = ReaderManagerInstance.getInstance().getEndpointManager().getMediaFileEndpoint(mediaObject, mediaObject.getLastModified());
                        String target = null;
                        if (mediaUri == null) {
                            playBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_reader_play);
                        } else {
                            target = mediaUri.toString();
                            if (TextUtils.isEmpty(target) ||
                                    "LIGHTBOX".equalsIgnoreCase(mediaObject.getParam3())) {
                                playBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_reader_play);
                            } else {
                                renderMp4File(target, mediaObject, page, imageRect);
                            }
                        }
                        break;
                    case "OVIDEO":
                    case "AUDIO":
                        playBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_reader_play);
                        break;
                }
            }
            if (playBitmap != null) {
                // Icon sizes are divided by the display density to convert pixels to
                // density-independent units, so a 96-pixel icon at density 2 is 48 wide. The icon
                // is centred by offsetting half the leftover space: with imageRect.m() at 100,
                // imageRect.l() at 200 and that icon, x runs from 176 to 224.
                double screenDensity = context.getResources().getDisplayMetrics().density;
                double bitmapWidth = playBitmap.getWidth() / screenDensity;
                double bitmapHeight = playBitmap.getHeight() / screenDensity;
                double x1 = imageRect.m() + ((imageRect.l() - bitmapWidth) / 2);
                double y1 = imageRect.r() + ((imageRect.k() - bitmapHeight) / 2);
                double x2 = x1 + bitmapWidth;
                double y2 = y1 + bitmapHeight;
                Rect newImageRect = new Rect(x1, y1, x2, y2);

                drawBitmapOnPDF(playBitmap, newImageRect, page, mediaObject.getTarget());
                if (closeBitmap != null) {
                    // The close icon is a third of the play icon's width and 1/2.5 of its height,
                    // so 16 by 19.2 for a 48 by 48 icon. It is anchored at imageRect.m() and
                    // imageRect.s() and reaches to imageRect.s() minus that height.
                    double bitmapCloseWidth = (playBitmap.getWidth() / screenDensity) / 3;
                    double bitmapCloseHeight = (playBitmap.getHeight() / screenDensity) / 2.5;
                    Rect closeImageRect = new Rect(imageRect.m(), imageRect.s(),
                            imageRect.m() + bitmapCloseWidth, imageRect.s() - bitmapCloseHeight);

                    drawBitmapOnPDF(closeBitmap, closeImageRect, page, mediaObject.getTarget());
                    // The copy's position fields take the rectangle's own values, not the
                    // percentages the original object carries.
                    MediaObject mo = MediaObject.fromString(mediaObject.toString());
                    if (mo != null) {
                        mo.setMediaType("VIDEOCLOSE");
                        mo.setX(imageRect.m());
                        mo.setY(imageRect.r());
                        mo.setWidth(imageRect.l());
                        mo.setHeight(imageRect.k());
                        Action action = Action.e(doc, mo.toString());
                        Link link = Link.L(doc, closeImageRect, action);
                        link.K(mediaObject.getTarget());

                        page.b(link);
                    }
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Renders at most one queued object per call and, while the queue is non-empty, re-posts
     * itself on handler 100 ms later; without a handler the loop stops after one object. It is
     * synchronized, so calls from renderPage and the handler take objects one at a time. When the
     * queue is empty, it refreshes the view once if anything was taken since the last drain, and
     * calls renderingFinishedListener on every empty pass.
     */
    protected synchronized void tryRenderObject() {
        try {
            if (!isFinished && doc != null && viewCtrl != null) {
                if (objectRenderQueue.size() > 0) {
                    renderInProgress = true;
                    // When doc.o1() is false, the object stays queued and the 100 ms retry tries
                    // it again.
                    if (doc.o1()) {
                        MediaObject mediaObject = objectRenderQueue.removeFirst();
                        // Objects whose hash already has a true flag are dropped from the queue
                        // without rendering.
                        Boolean rendered = renderFlags.get(mediaObject.hashCode());
                        if (rendered == null || !rendered) {
                            renderObject(mediaObject);
                        }
                        doc.p1();
                    }

                    if (handler != null) {
                        handler.postDelayed(this::tryRenderObject, 100);
                    }
                } else {
                    if (renderInProgress) {
                        // The refresh runs on the UI thread after this method returns, and is
                        // skipped if the loader has finished or viewCtrl is gone by then.
                        Runnable renderedAction = () -> {
                            try {
                                if (!isFinished) {
                                    if (viewCtrl != null) {
                                        viewCtrl.update(true);
                                        viewCtrl.waitForRendering();
                                    }
                                }
                            } catch (Throwable e) {
                                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                contentException.setInternalException(e);
                                ReaderManager.reportError(contentException);
                            }
                        };
                        PSThreadManager.getInstance().submitOnUiThread(renderedAction);
                        renderInProgress = false;
                    }

                    if (renderingFinishedListener != null) {
                        renderingFinishedListener.renderingFinished();
                    }
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Records the object's image key (null for none), marks the object ready and, if the readiness
     * check passes, renders the page named by the object. Each call spends one unit of
     * semiphoreCheck through isReadyToRender, so it must run once per object per processList pass.
     * The call is ignored entirely once the loader has finished.
     */
    protected void updateObject(MediaObject mediaObject, List<MediaObject> objects, String bitmapFile) {
        try {
            if (!isFinished) {
                mediaObject.setBitmapFile(bitmapFile);
                mediaObject.setReadyToRender(true);
                if (isReadyToRender(objects)) {
                    renderPage(mediaObject.getPageNumber());
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Stores the list and processes it at once, unlike add, which only stores it. Page numbers are
     * not stamped here, so later stages use whatever page numbers the objects already carry.
     */
    @Override
    public void load(int pageNumber, List<MediaObject> objects) {
        try {
            this.objectMap.put(pageNumber, objects);
            this.processList(pageNumber);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Called by renderObject while it holds the adServeList lock, each time an object is recorded
     * as served.
     */
    public static void onMediaObjectServed(Context context, MediaObject mediaObject) {
    }
}
