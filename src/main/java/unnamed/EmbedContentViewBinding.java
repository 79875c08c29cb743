/*
 * View binding for the EmbedContentView layout, exposing its seven required children as public
 * final fields. bind looks each child up by ID in a fixed order and builds the binding only when
 * all seven are present; otherwise it throws, naming the first ID that was not found. The root is
 * kept privately and getRoot returns it typed as EmbedContentView.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calbevel.ink.metro.module.article.ui.views.EmbedContentView;

public final class EmbedContentViewBinding implements ViewBinding {
    public final FrameLayout contentViewContainer;
    public final View contentViewDivider;
    public final TextView contentViewExpandText;
    public final ConstraintLayout contentViewLayout;
    public final ImageView contentViewLoadingIcon;
    public final ConstraintLayout contentViewLoadingLayout;
    public final TextView contentViewLoadingText;
    private final EmbedContentView rootView;

    private EmbedContentViewBinding(EmbedContentView rootView, FrameLayout contentViewContainer, View contentViewDivider, TextView contentViewExpandText, ConstraintLayout contentViewLayout, ImageView contentViewLoadingIcon, ConstraintLayout contentViewLoadingLayout, TextView contentViewLoadingText) {
        this.rootView = rootView;
        this.contentViewContainer = contentViewContainer;
        this.contentViewDivider = contentViewDivider;
        this.contentViewExpandText = contentViewExpandText;
        this.contentViewLayout = contentViewLayout;
        this.contentViewLoadingIcon = contentViewLoadingIcon;
        this.contentViewLoadingLayout = contentViewLoadingLayout;
        this.contentViewLoadingText = contentViewLoadingText;
    }

    @Override
    public EmbedContentView getRoot() {
        return this.rootView;
    }

    /**
     * The lookups nest, so each runs only after the previous view was found, and id is reassigned
     * before every lookup so it ends on the one that failed. If the divider is absent, the message
     * carries the resource name of contentViewDivider and the later views are never looked up.
     */
    public static EmbedContentViewBinding bind(View view) {
        int id = ViewIds.contentViewContainer;
        FrameLayout container = (FrameLayout) ViewBindingUtil.findChildViewById(view, id);
        if (container != null) {
            id = ViewIds.contentViewDivider;
            View divider = ViewBindingUtil.findChildViewById(view, id);
            if (divider != null) {
                id = ViewIds.contentViewExpandText;
                TextView expandText = (TextView) ViewBindingUtil.findChildViewById(view, id);
                if (expandText != null) {
                    id = ViewIds.contentViewLayout;
                    ConstraintLayout layout = (ConstraintLayout) ViewBindingUtil.findChildViewById(view, id);
                    if (layout != null) {
                        id = ViewIds.contentViewLoadingIcon;
                        ImageView loadingIcon = (ImageView) ViewBindingUtil.findChildViewById(view, id);
                        if (loadingIcon != null) {
                            id = ViewIds.contentViewLoadingLayout;
                            ConstraintLayout loadingLayout = (ConstraintLayout) ViewBindingUtil.findChildViewById(view, id);
                            if (loadingLayout != null) {
                                id = ViewIds.contentViewLoadingText;
                                TextView loadingText = (TextView) ViewBindingUtil.findChildViewById(view, id);
                                if (loadingText != null) {
                                    // The root itself is cast to EmbedContentView, so binding
                                    // another view type fails here with a ClassCastException once
                                    // all children are found.
                                    return new EmbedContentViewBinding((EmbedContentView) view, container, divider, expandText, layout, loadingIcon, loadingLayout, loadingText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the failing ID is turned into its resource
        // name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
