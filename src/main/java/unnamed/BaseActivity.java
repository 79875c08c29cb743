package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

/** Base of the reader's small screens: one that shows a web page keeps it in {@link #webView}. */
public class BaseActivity extends FragmentActivity {
    protected WebView webView;
    protected String url;

    /** Loads the url into the layout's web view. */
    protected void loadUrl(String url) {
        this.url = url;
        if (webView == null) {
            webView = findViewById(R.id.web_view);
            webView.setWebViewClient(new WebViewClient());
        }
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
