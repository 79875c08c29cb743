/*
 * Shows a popup article in a WebView, reading the article id, edition id and cache directory from
 * the fragment arguments when loadUrl runs. When the device is offline and a cached Article.html
 * exists for the article, that file is loaded directly; otherwise loading falls back to the parent
 * class. Scrolling drives the navigation bar through TOGGLE_NAVBAR_VISIBILITY actions, with
 * mBlockScrollEvents and a delayed reset throttling them. Link clicks go either to the article
 * interaction listener or to an OPEN_URI action, and each method reports any Throwable as a
 * ContentException instead of letting it propagate.
 */
package com.sollario.reader_sdk.fragment.page.popup;

import static com.sollario.reader_sdk.component.object.content.ContentException.Reason.EXCEPTION;

import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.fragment.WebViewFragment;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PopupWebViewFragment extends WebViewFragment {
    /**
     * Argument key for the article id; loadUrl stores it in mArticleId, which also serves as the
     * folder name under the cache path and as the PAGE_GUID of opened links.
     */
    public static final String ARGS_POPUP_CONTENT = "popupContent";
    /**
     * Argument key for the cache directory. It is joined to the article id by plain string
     * concatenation, so it needs a trailing separator: "/c/" and "a1" give "/c/a1/Article.html".
     */
    public static final String ARGS_POPUP_CONTENT_DIR = "popupContentDir";
    protected String mEditionGuid;
    private PopupPageFragment.ArticleInteractionListener mArticleInteractionListener;
    /**
     * True while a navbar toggle from scrolling is in effect; further scroll events are ignored
     * until mScrollListener clears it.
     */
    protected boolean mBlockScrollEvents = false;
    protected String mArticleId;
    protected ArrayList<String> mCacheFolder;

    private static final String TAG = "PS_" + PopupWebViewFragment.class.getSimpleName();

    /**
     * Posted with a 2500 ms delay after each scroll-driven toggle, so the navbar changes at most
     * once per 2.5 seconds of scrolling.
     */
    protected Runnable mScrollListener = () -> mBlockScrollEvents = false;


    /**
     * Reports whether the cached Article.html file exists, not just the folder; false when either
     * the cache path or the article id is empty, or when the check throws.
     */
    protected boolean checkArticleFolderExists() {
        try {
            if (!TextUtils.isEmpty(mCachePath) && !TextUtils.isEmpty(mArticleId)) {
                File articleFolder = new File(mCachePath + mArticleId + "/Article.html");
                return articleFolder.exists();
            } else {
                return false;
            }
        } catch (Throwable e) {
            ContentException pe = new ContentException(EXCEPTION, TAG);
            pe.setInternalException(e);
            ReaderManager.reportError(pe);
            return false;
        }
    }

    public PopupPageFragment.ArticleInteractionListener getArticleInteractionListener() {
        return mArticleInteractionListener;
    }

    /**
     * Returns the configured external query parameters, or null when the reader instance, its
     * config manager or the map is missing, or when the lookup throws.
     */
    protected HashMap<String, String> getExternalQueryParam() {
        HashMap<String, String> hashMap = null;
        try {
            if (ReaderManagerInstance.getInstance() != null && ReaderManagerInstance.getInstance().getConfigManager() != null && ReaderManagerInstance.getInstance().getConfigManager().getsExternalQueryParameters() != null) {
                hashMap = ReaderManagerInstance.getInstance().getConfigManager().getsExternalQueryParameters();
            }
        } catch (Throwable e) {
            ContentException pe = new ContentException(EXCEPTION, TAG);
            pe.setInternalException(e);
            ReaderManager.reportError(pe);
        }

        return hashMap;
    }

    @Override
    protected void loadUrl() {
        try {
            mArticleId = getArguments().getString(ARGS_POPUP_CONTENT);
            mEditionGuid = getArguments().getString("arg_edition_id");
            mCachePath = getArguments().getString(ARGS_POPUP_CONTENT_DIR);
            // The cached file is used only when offline and the file exists; online, or offline
            // without a cached copy, the parent loads the page.
            if (!NetworkUtils.isConnected(ReaderManagerInstance.getInstance().getApplicationContext()) && checkArticleFolderExists()) {
                // WebView calls must run on the main thread, so from any other thread the load and
                // loadCompleted are posted to the WebView's queue.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    mWebView.loadUrl("file://" + mCachePath + mArticleId + "/Article.html");
                    loadCompleted();
                } else {
                    mWebView.post(() -> {
                        try {
                            mWebView.loadUrl("file://" + mCachePath + mArticleId + "/Article.html");
                            loadCompleted();
                        } catch (Throwable e) {
                            ContentException pe = new ContentException(EXCEPTION, TAG);
                            pe.setInternalException(e);
                            ReaderManager.reportError(pe);
                        }
                    });
                }
            } else {
                // The parent loadUrl runs with mCachePath and mArticleId already set from the
                // arguments above.
                super.loadUrl();
            }
        } catch (Throwable e) {
            ContentException pe = new ContentException(EXCEPTION, TAG);
            pe.setInternalException(e);
            ReaderManager.reportError(pe);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        try {
            // Reaching the top edge (scrollY 0) always makes the navbar visible again, whatever
            // the throttle state.
            if(scrollY == 0 && ReaderManagerInstance.getInstance() != null) {
                Action whiteBar = new Action(Action.ActionName.TOGGLE_NAVBAR_VISIBILITY, TAG);
                whiteBar.addParam(Action.ActionParam.VISIBILITY, View.VISIBLE);
                ReaderManagerInstance.getInstance().getActionManager().notify(whiteBar);
            }
        }  catch (Throwable e) {
            ContentException pe = new ContentException(EXCEPTION, TAG);
            pe.setInternalException(e);
            ReaderManager.reportError(pe);
        }
    }

    @Override
    protected void onWebViewScroll(int x, int currentY, int l, int previousY) {
        try {
            // Hide nav-bar if hideNavbarOnScrollArticleScreen is set
            if (ReaderManagerInstance.getInstance().getConfigManager().getReader().getSettings() != null) {
                if (ReaderManagerInstance.getInstance().getConfigManager().getReader().getSettings().hideNavbarOnScrollArticleScreen) {
                    if (mWebView != null && !mBlockScrollEvents) {
                        // Scrolling down (currentY 300, previousY 200) hides the navbar and
                        // scrolling up shows it; equal values leave both the navbar and the
                        // throttle unchanged.
                        if (currentY > previousY) {
                            mBlockScrollEvents = true;
                            if(ReaderManagerInstance.getInstance() != null) {
                                Action whiteBar = new Action(Action.ActionName.TOGGLE_NAVBAR_VISIBILITY, TAG);
                                whiteBar.addParam(Action.ActionParam.VISIBILITY, View.GONE);
                                ReaderManagerInstance.getInstance().getActionManager().notify(whiteBar);
                                mHandler.postDelayed(mScrollListener, 2500);
                            }
                        } else if (currentY < previousY) {
                            mBlockScrollEvents = true;
                            if (ReaderManagerInstance.getInstance() != null) {
                                Action whiteBar = new Action(Action.ActionName.TOGGLE_NAVBAR_VISIBILITY, TAG);
                                whiteBar.addParam(Action.ActionParam.VISIBILITY, View.VISIBLE);
                                ReaderManagerInstance.getInstance().getActionManager().notify(whiteBar);
                                mHandler.postDelayed(mScrollListener, 2500);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            ContentException pe = new ContentException(EXCEPTION, TAG);
            pe.setInternalException(e);
            ReaderManager.reportError(pe);
        }
    }

    @Override
    protected boolean overrideUrl(WebView view, Uri uri) {
        try {
            // Links with the "infinity" scheme are app commands whose host names the command:
            // share, print or texttospeech.
            if ("infinity".equalsIgnoreCase(uri.getScheme())) {
                final String host = uri.getHost();

                if ("share".equalsIgnoreCase(host)) {
                    if (this.mArticleInteractionListener != null) {
                        this.mArticleInteractionListener.share();
                    }
                } else if ("print".equalsIgnoreCase(host)) {
                    if (this.mArticleInteractionListener != null) {
                        this.mArticleInteractionListener.print();
                    }
                } else if ("texttospeech".equalsIgnoreCase(host)) {
                    this.mArticleInteractionListener.textToSpeech();
                }
                // Any infinity link is consumed here, so an unknown host does nothing and is never
                // passed to the parent.
                return true;
            }  else if (!"webview".equals(mContentType) && uri.getScheme() != null && (uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https"))) {
                try {
                   if (getExternalQueryParam() != null && getExternalQueryParam().size() > 0) {
                       // Failing to append the parameters is reported but not fatal: the original
                       // uri is still opened below.
                       uri = Uri.parse(PSUtils.appendQueryParamToUrl(uri.toString(), getExternalQueryParam()));
                   }
                } catch (Throwable e) {
                    ContentException pe = new ContentException(EXCEPTION, TAG);
                    pe.setInternalException(e);
                    ReaderManager.reportError(pe);
                }
                // The OPEN_URI action carries the article id and edition id so the handler knows
                // which page the link came from.
                final Action actionObj = new Action(Action.ActionName.OPEN_URI, TAG);
                actionObj.addParam(Action.ActionParam.URI, uri.toString());
                actionObj.addParam(Action.ActionParam.PAGE_GUID, mArticleId);
                actionObj.addParam(Action.ActionParam.EDITION_GUID, mEditionGuid);
                ReaderManagerInstance.getInstance().getActionManager().notify(actionObj);
                return true;
            }
        } catch (Throwable e) {
            ContentException pe = new ContentException(EXCEPTION, TAG);
            pe.setInternalException(e);
            ReaderManager.reportError(pe);
        }
        // Reached for unhandled schemes and after any exception, so the parent decides what
        // happens to the link.
        return super.overrideUrl(view, uri);
    }

    /**
     * The listener receives the share, print and text-to-speech commands from infinity links;
     * share and print are skipped while it is null.
     */
    public void setArticleInteractionListener(PopupPageFragment.ArticleInteractionListener mArticleInteractionListener) {
        this.mArticleInteractionListener = mArticleInteractionListener;
    }
}
