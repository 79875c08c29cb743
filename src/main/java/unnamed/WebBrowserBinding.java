/*
 * Abstract data-binding base for a layout with a web view. It exposes five views as public final
 * fields: progress bar, toolbar, web view, close button and title text. Subclasses pass in the
 * views already found in the layout. The constructor first runs the ViewDataBinding setup with the
 * root and local field count, then stores the views.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class WebBrowserBinding extends ViewDataBinding {

  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final WebView webView;
  @NonNull
  public final ImageButton closeButton;
  @NonNull
  public final TextView titleView;


    protected WebBrowserBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar, Toolbar toolbar, WebView webView, ImageButton closeButton, TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.webView = webView;
        this.closeButton = closeButton;
        this.titleView = titleView;
    }
}
