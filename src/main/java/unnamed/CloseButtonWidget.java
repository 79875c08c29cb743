/*
 * Builds the close button of an in-app message. It loads the component's image when it has a URL,
 * falls back to a bundled close icon, scales the bitmap to a 24dp square and puts it in a
 * clickable 48dp ImageView with 8dp padding. Every size is a dp value multiplied by the meta's
 * density scale and truncated to an int. Log text is passed as lambdas that call the static
 * message helpers, not as strings built in advance.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class CloseButtonWidget extends WidgetBuilder {
    /**
     * Prefix for every log message written by this class.
     */
    private final String logTag;

    public CloseButtonWidget(WidgetBuilderMeta widgetBuilderMeta) {
        super(widgetBuilderMeta);
        Intrinsics.checkNotNullParameter(widgetBuilderMeta, "widgetBuilderMeta");
        this.logTag = "InApp_9.5.0_CloseButtonWidget";
    }

    private static final String createStartMessage(CloseButtonWidget closeButtonWidget, InAppWidget widget) {
        return closeButtonWidget.logTag + " create() : Will create close button." + widget;
    }

    private static final String scalingMessage(CloseButtonWidget closeButtonWidget) {
        return closeButtonWidget.logTag + " create(): scaling close button.";
    }

    private static final String createCompletedMessage(CloseButtonWidget closeButtonWidget, InAppWidget widget) {
        return closeButtonWidget.logTag + " create() : widget: " + widget + " creation completed";
    }

    public View buildView(InAppWidget widget, Orientation parentOrientation, Dimension toExclude) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(parentOrientation, "parentOrientation");
        Intrinsics.checkNotNullParameter(toExclude, "toExclude");
        Logger.log(this.getWidgetBuilderMeta().getSdkInstance().logger, 0, null, null, () -> CloseButtonWidget.createStartMessage(this, widget), 7, null);
        Bitmap scaledBitmap = null;
        Bitmap loadedBitmap = null;
        String imageUrl = widget.getComponent().getImageUrl();
        // The load is tried only when a URL is present; otherwise loadedBitmap stays null and the
        // bundled icon is decoded instead.
        if(imageUrl != null) {
            loadedBitmap = new BitmapLoader(this.getWidgetBuilderMeta().getContext(), this.getWidgetBuilderMeta().getSdkInstance()).loadImage(this.getWidgetBuilderMeta().getContext(), widget.getComponent().getImageUrl(), this.getWidgetBuilderMeta().getPayload().getCampaignId());
        }

        // Falls back to the bundled close icon when no custom image is available
        Bitmap bitmap = loadedBitmap == null ? BitmapFactory.decodeResource(this.getWidgetBuilderMeta().getContext().getResources(), InAppResourceIds.moengage_inapp_close) : loadedBitmap;
        // Example: at density scale 2.0 the button is 96x96 px, the icon 48 px and the padding 16
        // px; at scale 1.33 the cast truncates 63.84 to 63 and 31.92 to 31.
        Dimension buttonSize = new Dimension(((int)(48 * this.getWidgetBuilderMeta().getDensityScale())), ((int)(48 * this.getWidgetBuilderMeta().getDensityScale())));
        int iconSize = ((int)(24 * this.getWidgetBuilderMeta().getDensityScale()));
        ImageView imageView = new ImageView(this.getWidgetBuilderMeta().getContext());
        // If decoding the bundled resource also yields null, scaledBitmap stays null and the
        // ImageView is given no image.
        if(bitmap != null) {
            Logger.log(this.getWidgetBuilderMeta().getSdkInstance().logger, 0, null, null, () -> CloseButtonWidget.scalingMessage(this), 7, null);
            scaledBitmap = BitmapUtils.scaleBitmap(bitmap, new Dimension(iconSize, iconSize));
        }

        imageView.setImageBitmap(scaledBitmap);
        // The 48dp box with 8dp padding on each side leaves 32dp for content, e.g. 48 - 2*8 = 32.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(buttonSize.getWidth(), buttonSize.getHeight());
        int paddingSize = (int)(8 * this.getWidgetBuilderMeta().getDensityScale());
        Spacing padding = new Spacing(paddingSize, paddingSize, paddingSize, paddingSize);
        imageView.setPadding(padding.getLeft(), padding.getTop(), padding.getRight(), padding.getBottom());
        imageView.setLayoutParams(layoutParams);
        // The view is made clickable, but this method sets no click listener on it.
        imageView.setClickable(true);
        ContentDescription contentDescription = widget.getComponent().getContentDescription();
        // A component without a content description leaves the view with a null description.
        imageView.setContentDescription((contentDescription == null) ? null : contentDescription.getText());
        Logger.log(this.getWidgetBuilderMeta().getSdkInstance().logger, 0, null, null, () -> CloseButtonWidget.createCompletedMessage(this, widget), 7, null);
        return ((View)imageView);
    }
}
