/*
 * An abstract page fragment that shows one popup article inside a child web-view fragment and adds
 * text sizing, text-to-speech, printing and sharing. loadContent receives a PageGroup, then
 * loadWebView runs on the UI thread: it rewrites the article body, hosts the web-view fragment in
 * the webViewContainer and wires its listeners. The web-view container is made visible once the
 * content load reports back, whether it succeeded or failed. A text size change made in one
 * popup's page is saved to shared preferences and broadcast as an action, and every other open
 * popup applies it in handleAction. Text-to-speech strips the body to plain text and sends a speak
 * action, and printing renders the body again in a separate off-screen WebView.
 */
package com.sollario.reader_sdk.fragment.page.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.component.viewholders.ErrorCardVH;
import com.sollario.reader_sdk.component.viewholders.PopupErrorCardVH;
import com.sollario.reader_sdk.fragment.page.PageFragment;
import com.sollario.utilities.FileManipUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * Subclasses get the whole load, text size, speech and print pipeline and can change the web-view
 * fragment or its arguments through getWebViewFragment and getWebViewArgs.
 */
public abstract class PopupPageFragment extends PageFragment {

    protected static final String TAG = "PS_" + PopupPageFragment.class.getSimpleName();
    /**
     * The child fragment that owns the article WebView. It is null until loadWebView runs, so
     * every use first checks it for null.
     */
    protected PopupWebViewFragment mWebViewFragment;
    /**
     * Set once a speak action has been sent, so that onPause knows to send a matching stop action.
     */
    protected boolean mHasTTS = false;
    /**
     * Holds the off-screen print WebView from loadDataWithBaseURL until onPageFinished has started
     * the print job, and is cleared there.
     */
    protected WebView mTempWebView;
    /**
     * cssString and jsString are fields rather than locals because the onPageFinished callback of
     * doWebViewPrint reads them later. A second print started before the first page finishes
     * overwrites them.
     */
    protected String cssString;
    protected String jsString;
    /**
     * Looked up in setupViews and made visible in onPageContentLoaded.
     */
    protected ViewGroup mWebViewContainer;

    /**
     * Exposed to page JavaScript under the name "Android" once the web view has loaded. Both
     * methods only pass along the new size string the page script computed, so the direction of
     * the change is decided in the script.
     */
    public class TextSizeChangeInterface {

        /**
         * WebView calls JavaScript interface methods off the main thread. Any failure is reported
         * here instead of being thrown back into the page script.
         */
        @JavascriptInterface
        public void increaseTextSize(final String newSize) {
            try {
                updateTextSize(newSize);
            } catch (Throwable e) {
                ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                E.setInternalException(e);
                ReaderManager.reportError(E);
            }
        }

        /**
         * Does exactly the same as increaseTextSize. The page passes in the already-decreased
         * size.
         */
        @JavascriptInterface
        public void decreaseTextSize(final String newSize) {
            try {
                updateTextSize(newSize);
            } catch (Throwable e) {
                ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                E.setInternalException(e);
                ReaderManager.reportError(E);
            }
        }
    }

    /**
     * Popups use a popup-specific error card that carries both a reload and a close handler.
     */
    @Override
    protected ErrorCardVH createErrorCardVH(ViewGroup viewGroup, View.OnClickListener OnReloadListener, View.OnClickListener OnCloseListener) {
        return new PopupErrorCardVH(viewGroup, OnReloadListener, OnCloseListener);
    }

    /**
     * Tags the base page-viewed action with an article-view event name, so popup views are told
     * apart from other page types.
     */
    @Override
    public Action createPageViewedAction() {
        Action vAction = super.createPageViewedAction();
        vAction.addParam(Action.ActionParam.EVENT_NAME, "com.sollario.replica.articleView");
        return vAction;
    }

    /**
     * Asks the system PrintManager to print what the given WebView has rendered, naming the job
     * after the app name plus " Document" and using default print attributes. A missing print
     * service or adapter shows a short toast. Any thrown error shows a failure toast and is also
     * reported.
     */
    @SuppressLint({})
    protected void createWebPrintJob(WebView mWebView) {
        try {
            if (usable()) {
                PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);

                if (printManager != null) {
                    String jobName = getString(R.string.app_name) + " Document";
                    PrintDocumentAdapter printAdapter = mWebView.createPrintDocumentAdapter(jobName);

                    if (printAdapter != null) {
                        printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
                    } else {

                        Toast.makeText(getActivity(), R.string.error_print_adapterNotAvailable, Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Toast.makeText(getActivity(), R.string.error_print_notAvailable, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Throwable e) {
            Toast.makeText(getActivity(), R.string.error_print_failedToPrint, Toast.LENGTH_SHORT).show();

            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            E.setInternalException(e);
            ReaderManager.reportError(E);
        }
    }

    /**
     * Renders the given HTML in a new off-screen WebView and starts the print job only after the
     * page has finished loading, because printing earlier would capture an empty document.
     */
    protected void doWebViewPrint(String HTML) {
        try {
            if (usable()) {

                // Both strings are reset on every call, so print styling from an earlier puzzle
                // page is not carried over to a normal article.
                cssString = "";
                jsString = "";
                // Extra print styling is used only for bodies containing "Puzzles -". It hides the
                // text container when printing and scales images to fit one page.
                if (HTML.contains("Puzzles -")){
                    cssString = "img { max-height: 95% !important; max-width: 95% !important; display: block; margin: 0px auto; } " +
                            "@media print { .textContainer { display: none !important; } .innerContainer, .imageContainer," +
                            ".contentImages, .contentImage, html, body { height: 100%; width: 100%; overflow: hidden; position: relative;}}";

                    // Builds a script that appends a style element carrying cssString to the
                    // document head, by substituting the CSS into the {CSSSTRING} placeholder.
                    jsString = ("var style = document.createElement('style');"
                            +" style.innerHTML = '{CSSSTRING}}';"
                            +" document.head.appendChild(style);")
                            .replace("{CSSSTRING}", cssString);

                }


                WebView mWebView = new WebView(getActivity());
                mWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(final WebView view, String url) {
                        super.onPageFinished(view, url);

                        try {
                            if(!TextUtils.isEmpty(cssString) && !TextUtils.isEmpty(jsString)) {
                                view.evaluateJavascript(jsString, new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {
                                        try {
                                            if (usable()) {
                                                createWebPrintJob(view);
                                                // Releasing the reference here ends the off-screen
                                                // WebView's hold by this fragment once its print job
                                                // is created.
                                                mTempWebView = null;
                                            }
                                        } catch (Throwable e) {
                                            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, PopupPageFragment.TAG);
                                            E.setInternalException(e);
                                            ReaderManager.reportError(E);
                                        }
                                    }
                                });
                            } else {
                                createWebPrintJob(view);
                                mTempWebView = null;
                            }
                        } catch (Throwable e) {
                            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, PopupPageFragment.TAG);
                            E.setInternalException(e);
                            ReaderManager.reportError(E);
                        }

                    }

                    // Returning false from both overloads lets the print WebView follow any
                    // navigation itself instead of handing it to another app.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return false;
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return false;
                    }
                });

                WebSettings mSettings = mWebView.getSettings();
                mSettings.setDefaultTextEncodingName("utf-8");
                // JavaScript must be on for the injected style script to run.
                mSettings.setJavaScriptEnabled(true);

                // A null base URL and no history entry are passed, so the HTML is loaded as a
                // standalone document from the string.
                mWebView.loadDataWithBaseURL(null, HTML, "text/html; charset=utf-8", "utf-8", null);

                // The reference is stored after loading starts and is cleared again in
                // onPageFinished.
                mTempWebView = mWebView;
            }
        } catch (Throwable e) {
            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, PopupPageFragment.TAG);
            E.setInternalException(e);
            ReaderManager.reportError(E);
        }
    }

    /**
     * Reads the saved article text size string from the "user_preferences" store. It falls back to
     * "26px" when nothing is stored, when the fragment is not usable, or when reading fails.
     */
    public String getArticleTextSizePreference() {
        try {
            if (usable()) {
                return getActivity().getSharedPreferences("user_preferences", Context.MODE_PRIVATE)
                                    .getString("article_text_size_key", "26px");
            }
        } catch (Throwable e) {
            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, PopupPageFragment.TAG);
            E.setInternalException(e);
            ReaderManager.reportError(E);
        }

        return "26px";
    }

    /**
     * Returns null before loadWebView has created the child fragment, and also while that fragment
     * has no WebView yet.
     */
    @Override
    public View getContentView() {
        return mWebViewFragment != null ? mWebViewFragment.getWebView() : null;
    }

    @Override
    public int getLayout() {
        return R.layout.pspopup_page_fragment;
    }

    @Override
    protected String getPageTypeDef() {
        return "popup";
    }

    /**
     * Unwraps mContent, then its page as a PopupPage, then that page's content as a
     * PopupContentObject. It returns null if the fragment is not usable, the content is missing,
     * or any step has a different type.
     */
    public PopupContentObject getPopupContentObject() {
        try {
            if (usable()) {
                if(mContent != null) {
                    BaseReaderPage mPage = mContent.getPage();
                    if(mPage instanceof PopupPage) {
                        SimpleContent mPageContent = ((PopupPage)mPage).getPageContent();
                        if(mPageContent instanceof PopupContentObject) {
                            return (PopupContentObject) mPageContent;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            E.setInternalException(e);
            ReaderManager.reportError(E);
        }

        return null;
    }

    /**
     * Same unwrapping as getPopupContentObject, but stops at the PopupPage.
     */
    public PopupPage getPopupPage() {
        try {
            if (usable()) {
                if(mContent != null) {
                    BaseReaderPage mPage = mContent.getPage();
                    if(mPage instanceof PopupPage) {
                        return (PopupPage) mPage;
                    }
                }
            }
        } catch (Throwable e) {
            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            E.setInternalException(e);
            ReaderManager.reportError(E);
        }

        return null;
    }

    /**
     * The id is the edition guid of the current content's page, not the content id. A failure
     * while reading it is reported and gives null.
     */
    @Override
    public String getUniqueId() {
        try {
            if (mContent != null) {
                return mContent.getPage().getEditionGuid();
            }
        } catch (Throwable e) {
            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            E.setInternalException(e);
            ReaderManager.reportError(E);
        }

        return null;
    }

    /**
     * Arguments read by the web-view fragment: the page URL, the rewritten HTML body, redirect
     * prompts turned off, and the popup content id, directory and edition guid. This reads the
     * mContent field, so the content must already be set when it is called.
     */
    protected Bundle getWebViewArgs(PageGroup mPage, String body) {
        final Bundle args = new Bundle();
        args.putString("url", mPage.getUrl());
        args.putString("htmlContent", body);
        args.putBoolean("disableRedirectPrompt", true);
        args.putString("popupContent", mContent.getId());
        args.putString("popupContentDir", mContent.getContentDir());
        args.putString("arg_edition_id", mEditionGuid);

        return args;
    }

    /**
     * Factory hook that lets a subclass supply its own web-view fragment type.
     */
    protected PopupWebViewFragment getWebViewFragment() {
        return new PopupWebViewFragment();
    }

    /**
     * Handles text size and speech icon actions and returns true for them. Every other action
     * name, and any action whose handling threw, falls through to the superclass.
     */
    @Override
    public boolean handleAction(Action action) {
        if(action!=null) {
            try {
                final Action.ActionName vActionName = action.getName();
                final HashMap<Action.ActionParam, Object> vParams = action.getParams();

                // Both cases return true even when their checks fail and nothing changes.
                switch (vActionName) {
                    case TEXT_SIZE_CHANGED: {
                        if (vParams != null) {
                            Object mPageId = vParams.get(Action.ActionParam.PAGE_GUID);
                            // The PAGE_GUID of a TEXT_SIZE_CHANGED action is the content id of the
                            // popup that sent it (see updateTextSize).
                            if(mPageId != null && mPageId instanceof String) {
                                // The sending popup is skipped, and every other popup applies the
                                // new size.
                                if(!((String) mPageId).equals(mContent.getId())) {
                                    if (mWebViewFragment != null && mWebViewFragment.getWebView() != null) {
                                        // Posted to the WebView's thread because
                                        // evaluateJavascript must run on the UI thread, and
                                        // handleAction may be called from elsewhere. The size is
                                        // read again from preferences inside the runnable, so the
                                        // latest saved value is used.
                                        mWebViewFragment.getWebView().post(() -> {
                                            final WebView mWebView = mWebViewFragment.getWebView();
                                            if (mWebView != null) {
                                                final String mNewTextSizeStr = getArticleTextSizePreference();
                                                // Calls setFontSizeTo, a function defined by the
                                                // script that injectTextSizeCallbacks adds to the
                                                // body. The size is escaped because it is placed
                                                // inside a double-quoted JavaScript string literal.
                                                mWebView.evaluateJavascript("setFontSizeTo(\"" + escapeJsString(mNewTextSizeStr) + "\")", null);
                                            }
                                        });
                                    }
                                }
                            }
                        }

                        Log.d(TAG, "Action: " + vActionName);
                        return true;
                    }
                    // Only the popup whose content id equals POPUP_ID updates its speak button.
                    case TTS_ICONCHANGE: {
                        if(vParams != null) {
                            Object mPopupId = vParams.get(Action.ActionParam.POPUP_ID);
                            if(mPopupId instanceof String) {
                                String mPopupIdStr = (String) mPopupId;
                                if(mContent != null && mContent.getId().equals(mPopupIdStr)){
                                    // The TTS_BOOLEAN value is unboxed here. If it is missing, the
                                    // null unboxing throws, the error is reported, and the action
                                    // goes on to the superclass.
                                    onTextToSpeechStatusChanged((Boolean) vParams.get(Action.ActionParam.TTS_BOOLEAN));
                                }
                            }
                        }

                        return true;
                    }
                }
            } catch (Throwable e) {
                ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                E.setInternalException(e);
                ReaderManager.reportError(E);
            }
        }

        return super.handleAction(action);
    }

    /**
     * Builds plain speech text from the article body and sends it as a TTS_SPEAK action, together
     * with this popup's id and edition guid. The parameter shadows the mContent field, and the
     * field is still used for the POPUP_ID via this.mContent.
     */
    protected void handleTextToSpeech(PopupContentObject mContent) {
        try {
            if (usable()) {
                if (mContent != null && !TextUtils.isEmpty(mContent.getBody())) {
                    String body = mContent.getBody();
                    // Takes the text from the first "<body" onward. A body without that tag makes
                    // indexOf return -1, substring throws, and the error is reported without any
                    // speech.
                    String bodyHtml = body.substring(body.indexOf("<body"));
                    bodyHtml = bodyHtml.replace("\n", "");
                    // Skips past the first ">", which closes the body start tag, so only the
                    // body's inner HTML remains. For example "<body class=a>Hi</body>" becomes
                    // "Hi</body>".
                    bodyHtml = bodyHtml.substring(bodyHtml.indexOf(">")+1);
                    // Cuts at "</body>". This step needs the newline removal above to have left
                    // that closing tag intact.
                    bodyHtml = bodyHtml.substring(0, bodyHtml.indexOf("</body>"));
                    // Scripts and images are removed before conversion, so script source code and
                    // image markup are not read aloud.
                    bodyHtml = removeScripts(bodyHtml);
                    bodyHtml = removeImages(bodyHtml);

                    // Html.fromHtml turns the remaining markup into styled text. Copying its
                    // characters into a char array then keeps only the plain text without the
                    // spans.
                    CharSequence speech = Html.fromHtml(bodyHtml);
                    char[] chars = new char[speech.length()];

                    TextUtils.getChars(speech, 0, speech.length(), chars, 0);

                    String speechStr = new String(chars);
                    speechStr = speechStr.replace("<[^>]*>", " ");
                    speechStr = speechStr.replace("&nbsp;", " ");
                    speechStr = speechStr.replace("&amp;", "&");
                    speechStr = speechStr.replace("<", "");
                    speechStr = speechStr.replace(">", "");
                    speechStr = speechStr.replace("\\s\\s+", "");
                    // Each remaining newline becomes a period.
                    speechStr = speechStr.replace("\n", ".");

                    // Set before the action is sent, so onPause sends a stop action even if
                    // speaking never starts.
                    mHasTTS = true;

                    // Launch text to speech action
                    Action mAction = new Action(Action.ActionName.TTS_SPEAK, TAG);
                    mAction.addParam(Action.ActionParam.TTS_SPEECH, speechStr);
                    mAction.addParam(Action.ActionParam.POPUP_ID, this.mContent.getId());
                    mAction.addParam(Action.ActionParam.EDITION_GUID, getUniqueId());
                    ReaderManagerInstance.getInstance().getActionManager().notify(mAction);
                }
            }
        } catch (Throwable e) {
                ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                E.setInternalException(e);
                ReaderManager.reportError(E);
            }
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '.' || c == '%' || c == '-' || c == ' ') {
                sb.append(c);
            } else {
                // Locale.ROOT keeps the hex formatting independent of the device locale.
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Inserts the asset script article-text-size-injct.js, with its [[FONTSIZE]] placeholder
     * replaced by the saved size, just before the closing tags. Bodies that are empty, or that do
     * not end exactly with "</body></html>", are returned unchanged, as is the body when an error
     * occurs.
     */
    protected String injectTextSizeCallbacks(String body) {
        try {
            if(!TextUtils.isEmpty(body) && usable()) {
                if(body.endsWith("</body></html>")) {
                    String textSizeInjectScript = FileManipUtils.loadAssetTextAsString(getContext(),"article-text-size-injct.js");
                    textSizeInjectScript = textSizeInjectScript.replace("[[FONTSIZE]]", escapeJsString(getArticleTextSizePreference()));

                    // 14 is the length of "</body></html>" (7 + 7), so the script lands just
                    // before "</body>". For example a 100-character body gets the script inserted
                    // at index 86.
                    int mInjectPos = body.length() - 14;
                    StringBuilder sb = new StringBuilder(body);
                    sb.insert(mInjectPos, "<script>" + textSizeInjectScript + "</script>");

                    body = sb.toString();
                }
            }
        } catch (Throwable e) {
            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            E.setInternalException(e);
            ReaderManager.reportError(E);
        }

        return body;
    }

    /**
     * Asks the content manager for this popup's PageGroup. Delivery hands off to loadWebView on
     * the UI thread, and a failure goes to onPageLoadFailed.
     */
    @Override
    public void loadContent() {
        try {
                loadContent(new IContentManager.IContentListener<PageGroup>() {

                    @Override
                    public void failed(ContentException e) {
                        try {
                            onPageLoadFailed(e);
                        } catch (Throwable e1) {
                            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            E.setInternalException(e1);
                            ReaderManager.reportError(E);
                        }
                    }

                    @Override
                    public void deliverContent(PageGroup mPage) {
                        try {
                            // Fragment transactions and WebView work have to happen on the main
                            // thread. The content listener gives no guarantee about which thread
                            // it is called on.
                            PSThreadManager.getInstance().submitOnUiThread(() -> {
                                try {
                                    loadWebView(mPage);
                                } catch (Throwable e) {
                                    ContentException E = new ContentException(ContentException.Reason.EXCEPTION, PopupPageFragment.TAG);
                                    E.setInternalException(e);
                                    ReaderManager.reportError(E);
                                }
                            });
                        } catch (Throwable e) {
                            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            E.setInternalException(e);
                            ReaderManager.reportError(E);
                        }
                    }
                });
            } catch (Throwable e) {
                onPageLoadFailed(e);
            }
    }

    /**
     * Checks that the page is a PopupPage holding a PopupContentObject, and reports
     * INVALID_ARTICLES otherwise. It then rewrites the body, configures a fresh web-view fragment
     * and swaps it into webViewContainer. Inside the type check, mContent is the local
     * PopupContentObject, which hides the fragment's mContent field.
     */
    protected void loadWebView(PageGroup mPage) {
        try {
            if (usable()) {
                BaseReaderPage mPageObject = mPage.getPage();
                if(mPageObject instanceof PopupPage) {

                    SimpleContent mSimpleContent = ((PopupPage) mPageObject).getPageContent();
                    if(mSimpleContent instanceof PopupContentObject) {
                        PopupContentObject mContent = (PopupContentObject) mSimpleContent;

                        if(mContent.getBody().contains("onclick=\"read()\"")) {
                            mContent.setBody(mContent.getBody().replace("onclick=\"read()\"", "onclick=\"window.location = 'infinity://TEXTTOSPEECH'\""));
                        }

                        // The rewritten body is stored back on the content object, so printing and
                        // speech later use the version with the injected script.
                        mContent.setBody(injectTextSizeCallbacks(mContent.getBody()));

                        // A new fragment is created on each load and replaces any earlier one in
                        // the container.
                        mWebViewFragment = getWebViewFragment();
                        mWebViewFragment.setArguments(getWebViewArgs(mPage, mContent.getBody()));
                        mWebViewFragment.setWebViewLoadListener(new LoadingCallback() {
                            @Override
                            public void loaded(boolean success) {
                                try {
                                    // The interface is added in the web view load callback whether
                                    // success is true or false, because only then is getWebView
                                    // expected to return a view.
                                    mWebViewFragment.getWebView().addJavascriptInterface(new TextSizeChangeInterface(), "Android");
                                } catch (Throwable e) {
                                    ContentException E = new ContentException(ContentException.Reason.EXCEPTION, PopupPageFragment.TAG);
                                    E.setInternalException(e);
                                    ReaderManager.reportError(E);
                                }
                            }

                            @Override
                            public void failed(ContentException e) {
                                try {
                                    hideProgressBar();
                                } catch (Throwable e1) {
                                    ContentException E = new ContentException(ContentException.Reason.EXCEPTION, PopupPageFragment.TAG);
                                    E.setInternalException(e1);
                                    ReaderManager.reportError(E);
                                }
                            }
                        });
                        // Success and failure are handled the same way: the spinner is hidden and
                        // onPageContentLoaded runs, so the container is made visible in both
                        // cases.
                        mWebViewFragment.setWebViewContentLoadListener(new LoadingCallback() {
                            @Override
                            public void loaded(boolean success) {
                                try {
                                    hideProgressBar();
                                    onPageContentLoaded(mPage);
                                } catch (Throwable e) {
                                    ContentException E = new ContentException(ContentException.Reason.EXCEPTION, PopupPageFragment.TAG);
                                    E.setInternalException(e);
                                    ReaderManager.reportError(E);
                                }
                            }

                            @Override
                            public void failed(ContentException e) {
                                try {
                                    hideProgressBar();
                                    onPageContentLoaded(mPage);
                                } catch (Throwable e1) {
                                    ContentException E = new ContentException(ContentException.Reason.EXCEPTION, PopupPageFragment.TAG);
                                    E.setInternalException(e1);
                                    ReaderManager.reportError(E);
                                }
                            }
                        });
                        // Print, share and speech requests from the web-view fragment act on the
                        // local content object captured here. Share sends the headline as both
                        // title and text, together with the share link.
                        mWebViewFragment.setArticleInteractionListener(new ArticleInteractionListener() {
                            @Override
                            public void print() {
                                try {
                                    printPage(mContent);
                                } catch (Throwable e1) {
                                    ContentException E = new ContentException(ContentException.Reason.EXCEPTION, PopupPageFragment.TAG);
                                    E.setInternalException(e1);
                                    ReaderManager.reportError(E);
                                }
                            }

                            @Override
                            public void share() {
                                try {
                                    if (usable() && mContent != null) {
                                        ReaderManagerInstance.getInstance().getSharingManager().share(getActivity(), mContent.getHeadline(), mContent.getHeadline(), mContent.getShareLink(), null);
                                    }
                                } catch (Throwable e) {
                                    ContentException E = new ContentException(ContentException.Reason.EXCEPTION, PopupPageFragment.TAG);
                                    E.setInternalException(e);
                                    ReaderManager.reportError(E);
                                }
                            }

                            @Override
                            public void textToSpeech() {
                                try {
                                    handleTextToSpeech(mContent);
                                } catch (Throwable e1) {
                                    ContentException E = new ContentException(ContentException.Reason.EXCEPTION, PopupPageFragment.TAG);
                                    E.setInternalException(e1);
                                    ReaderManager.reportError(E);
                                }
                            }
                        });

                        // The fragment is created after the views are set up, because it replaces
                        // into the R.id.webViewContainer found in setupViews.
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.replace(R.id.webViewContainer, mWebViewFragment);
                        transaction.commit();
                    } else {
                        // Also reached when the page is a PopupPage but its content is not a
                        // PopupContentObject.
                        onPageLoadFailed(new ContentException(ContentException.Reason.INVALID_ARTICLES, TAG));
                    }
                } else {
                    onPageLoadFailed(new ContentException(ContentException.Reason.INVALID_ARTICLES, TAG));
                }
            }
        } catch (Throwable e) {
            onPageLoadFailed(e);
        }
    }

     /**
      * Runs the base handling first and then posts the container's visibility change to its own
      * message queue. If setupViews did not find the container, the call throws and the error is
      * reported.
      */
     @Override
     public void onPageContentLoaded(IContent mPage) {
        super.onPageContentLoaded(mPage);

        try {
            mWebViewContainer.post(() -> {
                try {
                    mWebViewContainer.setVisibility(View.VISIBLE);
                } catch (Throwable e) {
                    ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    E.setInternalException(e);
                    ReaderManager.reportError(E);
                }
            });
        } catch (Throwable e) {
            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            E.setInternalException(e);
            ReaderManager.reportError(E);
        }
    }

    /**
     * Once speech has been requested in this popup, pausing sends a TTS_STOP action with this
     * popup's id and edition guid. The base onPause still runs if sending fails.
     */
    @Override
    public void onPause() {
        try {
            if (mHasTTS) {
                Action mAction = new Action(Action.ActionName.TTS_STOP, TAG);
                mAction.addParam(Action.ActionParam.TTS_BOOLEAN, false);
                mAction.addParam(Action.ActionParam.POPUP_ID, mContent.getId());
                mAction.addParam(Action.ActionParam.EDITION_GUID, getUniqueId());
                ReaderManagerInstance.getInstance().getActionManager().notify(mAction);
            }
        } catch (Throwable e) {
            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            E.setInternalException(e);
            ReaderManager.reportError(E);
        }

        super.onPause();
    }

    /**
     * Swaps the image of the element with id btnSpeakAloud between a pause icon while speaking and
     * a speech icon otherwise. The change runs on the WebView's thread.
     */
    protected void onTextToSpeechStatusChanged(final boolean vIsSpeaking) {
        try {
            if (usable() && mWebViewFragment != null && mWebViewFragment.getWebView() != null) {
                mWebViewFragment.getWebView().post(() -> {
                    try {
                        final WebView mWebView = mWebViewFragment.getWebView();
                        if (mWebView != null) {
                            // The assignment is wrapped in an immediately invoked function, so the
                            // script adds no globals to the page.
                            String mSpeakCall = "(function() { ";
                            String mNewImg = "";
                            if (vIsSpeaking) {
                                mNewImg = "document.getElementById(\"btnSpeakAloud\").src = \"https://media.reader-assets.example/managedservice/assets/icon_pause.png\";";
                            } else {
                                mNewImg = "document.getElementById(\"btnSpeakAloud\").src = \"https://media.reader-assets.example/managedservice/assets/icon_speech.png\";";
                            }
                            mSpeakCall = mSpeakCall + mNewImg + " })();";
                            mWebView.evaluateJavascript(mSpeakCall, null);
                        }
                    } catch (Throwable e) {
                        ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        E.setInternalException(e);
                        ReaderManager.reportError(E);
                    }
                });
            }
        } catch (Throwable e) {
            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            E.setInternalException(e);
            ReaderManager.reportError(E);
        }
    }

    /**
     * Prints only PopupContentObject content, using its current body, which may already be
     * rewritten by loadWebView. Null and other content types are ignored.
     */
    @Override
    public void printPage(SimpleContent<?> mPage) {
        try {
            if (usable() && mPage != null && mPage instanceof PopupContentObject) {
                PopupContentObject mContent = (PopupContentObject) mPage;
                doWebViewPrint(mContent.getBody());
            }
        } catch (Throwable e) {
            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            E.setInternalException(e);
            ReaderManager.reportError(E);
        }
    }

    /**
     * Removes every "<img" tag from its start through the first ">" after it, searching again from
     * the start after each cut. If an error occurs, it is reported and the input is returned
     * unchanged.
     */
    protected String removeImages(final String html) {
        String resultHtml = html;

        try {
            int len = resultHtml.length();

            int tagStart = resultHtml.indexOf("<img");

            while(tagStart != -1) {
                //Find next close tag after this tagStart
                String Html1 = resultHtml.substring(tagStart);
                // Html1 starts at the tag, so the ">" index is relative to tagStart. For example
                // "a<img src=x>b" has tagStart 1 and ">" at 10 in Html1, which makes closeTagEnd
                // 12, and the result is "a" + "b".
                int closeTagEnd = Html1.indexOf(">");

                if(closeTagEnd != -1) {
                    closeTagEnd = closeTagEnd + tagStart + 1;

                    if(closeTagEnd <= len) {
                        resultHtml = resultHtml.substring(0, tagStart) + resultHtml.substring(closeTagEnd);
                    } else {
                        resultHtml = resultHtml.substring(0, tagStart);
                    }

                    //Find the next opening tag
                    tagStart = resultHtml.indexOf("<img");
                } else {
                    // Unclosed tag: nothing more can be removed
                    break;
                }
            }
        } catch (Throwable e) {
            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            E.setInternalException(e);
            ReaderManager.reportError(E);
            return html;
        }

        return resultHtml;
    }

    /**
     * Removes each "<script" element through its matching "</script>". If an opening tag has no
     * closing tag, indexOf gives -1 and substring(-1) throws, so the error is reported and the
     * original html is returned.
     */
    protected String removeScripts(final String html) {
        String resultHtml = html;

        try {
            int len = resultHtml.length();

            int tagStart = resultHtml.indexOf("<script");

            while(tagStart != -1) {
                //Find next close tag after this tagStart
                String Html1 = resultHtml.substring(tagStart);

                int closeTagStart = Html1.indexOf("</script>");

                // Finds the ">" of "</script>" relative to closeTagStart, which is always 8 when
                // the closing tag is present.
                int closeTagEnd = Html1.substring(closeTagStart).indexOf(">");

                if(closeTagEnd != -1) {
                    // Converts the relative offsets back into a position just past the closing
                    // tag. For example "x<script>y</script>z" gives 8 + 9 + 1 + 1 = 19, so the
                    // result is "x" + "z".
                    closeTagEnd = closeTagEnd + closeTagStart + tagStart + 1;

                    if(closeTagEnd <= len) {
                        resultHtml = resultHtml.substring(0, tagStart) + resultHtml.substring(closeTagEnd);
                    } else {
                        resultHtml = resultHtml.substring(0, tagStart);
                    }

                    //Find the next opening tag
                    tagStart = resultHtml.indexOf("<script");
                }
            }
        } catch (Throwable e) {
            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            E.setInternalException(e);
            ReaderManager.reportError(E);
            return html;
        }

        return resultHtml;
    }

    /**
     * Stores the size string under the same key that getArticleTextSizePreference reads. It does
     * nothing when the fragment is not usable.
     */
    public void saveArticleTextSizePreference(String mTextPref) {
        try {
            if (usable()) {
                SharedPreferences mPrefs = getActivity().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
                SharedPreferences.Editor mEditor = mPrefs.edit();
                mEditor.putString("article_text_size_key", mTextPref);
                // commit writes synchronously, so the new value is on disk before updateTextSize
                // broadcasts the change and other popups read it.
                mEditor.commit();
            }
        } catch (Throwable e) {
            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            E.setInternalException(e);
            ReaderManager.reportError(E);
        }
    }

    /**
     * Runs the base view setup first, then keeps the container that loadWebView fills and
     * onPageContentLoaded makes visible.
     */
    @Override
    public void setupViews(View mView) {
        super.setupViews(mView);

        try {
            mWebViewContainer = mView.findViewById(R.id.webViewContainer);
        } catch (Throwable e) {
            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            E.setInternalException(e);
            ReaderManager.reportError(E);
        }

    }

    /**
     * Saves the new size and broadcasts TEXT_SIZE_CHANGED, with PAGE_GUID set to this popup's
     * content id. handleAction then skips this popup and re-applies the size in all others.
     */
    public void updateTextSize(String newTextSize) {
        try {
            saveArticleTextSizePreference(newTextSize);

            Action mAction = new Action(Action.ActionName.TEXT_SIZE_CHANGED, TAG, Action.ActionParam.PAGE_GUID, mContent.getId());
            // Force notify is set on the action, which the action manager receives before notify
            // is called.
            mAction.setForceNotify(true);
            mAction.addParam(Action.ActionParam.EDITION_GUID, getUniqueId());
            ReaderManagerInstance.getInstance().getActionManager().notify(mAction);
        } catch (Throwable e) {
            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            E.setInternalException(e);
            ReaderManager.reportError(E);
        }
    }

    /**
     * Passes the call on to the web-view fragment. It does nothing before loadWebView has created
     * that fragment or while this fragment is not usable.
     */
    public void adjustFontTextSize() {
        try {
            if (usable() && mWebViewFragment != null) {
                mWebViewFragment.adjustFontSize();
            }
        } catch (Throwable e) {
            ContentException E = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            E.setInternalException(e);
            ReaderManager.reportError(E);
        }
    }

    @Override
    public void loadPageContent(File mPageFile) {

    }

    /**
     * Callbacks from the web-view fragment for its print, share and speak controls. The
     * implementation is created in loadWebView for each loaded article.
     */
    public interface ArticleInteractionListener {
        void print();
        void share();
        void textToSpeech();
    }
}
