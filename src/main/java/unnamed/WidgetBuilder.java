/*
 * Turns one in-app widget description into an Android view and wires up its behaviour.
 * createWidget picks a concrete widget class by type, then sets a derived id, click and focus
 * flags and focus navigation, binds actions, and finally makes the view accessibility focusable.
 * bindActionToWidget attaches the widget's actions and, for focusable views only, a focus listener
 * that forwards to BitmapUtils. Every step reads the SDK instance, context and payload from the
 * WidgetBuilderMeta given at construction.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException;
import com.moengage.inapp.internal.exceptions.ImageNotFoundException;
import com.moengage.inapp.internal.exceptions.VideoNotFoundException;

import java.io.IOException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

/**
 * Creates in-app widgets and sets up their listeners.
 */
public final class WidgetBuilder {

    /**
     * Prefix of every log message this class builds.
     */
    private final String logTag = "InApp_9.5.0_WidgetBuilder";

    /**
     * Shared by every widget this builder creates.
     */
    private final WidgetBuilderMeta builderMeta;

    public WidgetBuilder(WidgetBuilderMeta widgetBuilderMeta) {
        Intrinsics.checkNotNullParameter(widgetBuilderMeta, "widgetBuilderMeta");
        this.builderMeta = widgetBuilderMeta;
    }

    /**
     * This function would create [View] based on the widget. It also sets up the listeners
     * and binds the click events to each widget.
     *
     * @param widget            represent one widget details
     * @param parentOrientation orientation details of the parent this widget belongs to
     * @param toExclude         height to exclude from this widget. This is
     *                          used in clipping the video widget boundaries
     * @param inAppView         view representing the dialog
     * @param updateStartFocusView    method to handle focus change events
     */
    public final View createWidget(InAppWidget widget, Orientation parentOrientation, RelativeLayout primaryContainer,
            Dimension toExclude, View inAppView, Function1 updateStartFocusView) throws CouldNotCreateViewException,
            ImageNotFoundException, VideoNotFoundException, IOException {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(parentOrientation, "parentOrientation");
        Intrinsics.checkNotNullParameter(primaryContainer, "primaryContainer");
        Intrinsics.checkNotNullParameter(toExclude, "toExclude");
        Intrinsics.checkNotNullParameter(inAppView, "inAppView");
        Intrinsics.checkNotNullParameter(updateStartFocusView, "updateStartFocusView");
        // Messages are passed as lambdas, so the widget and toExclude become strings only if the
        // logger calls them.
        Logging.log(builderMeta.getSdkInstance().logger, 0, null, null, () -> creatingWidgetMessage(this, widget), 7, null);
        Logging.log(builderMeta.getSdkInstance().logger, 0, null, null, () -> toExcludeMessage(this, toExclude), 7, null);
        WidgetType viewType = widget.getViewType();
        View view;
        // A null viewType throws NullPointerException before any case is tried. A type with no
        // case falls to default and throws NoWhenBranchMatchedException.
        switch (viewType) {
            case TEXT:
            case FEEDBACK_TEXT:
                // Text and feedback text share one widget class. Like buttons, both receive the
                // focus callback.
                view = new TextWidget(builderMeta, updateStartFocusView).create(widget, parentOrientation, toExclude);
                break;
            case IMAGE:
                // Image and video widgets receive the primary container instead of the focus
                // callback.
                view = new ImageWidget(builderMeta, primaryContainer).create(widget, parentOrientation, toExclude);
                break;
            case BUTTON:
                view = new ButtonWidget(builderMeta, updateStartFocusView).create(widget, parentOrientation, toExclude);
                break;
            case RATING:
                // Both rating types use RatingWidget, told apart by the type passed in, and both
                // need the dialog view.
                view = new RatingWidget(builderMeta, WidgetType.RATING, inAppView).create(widget, parentOrientation, toExclude);
                break;
            case VIDEO:
                view = new VideoWidget(builderMeta, primaryContainer).create(widget, parentOrientation, toExclude);
                break;
            case CUSTOM_RATING:
                view = new RatingWidget(builderMeta, WidgetType.CUSTOM_RATING, inAppView).create(widget, parentOrientation, toExclude);
                break;
            case CLOSE_BUTTON:
                view = new CloseButtonWidget(builderMeta).create(widget, parentOrientation, toExclude);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // set up the view
        view.setId(widget.getId() + 30000);
        view.setClickable(true);
        BitmapUtils.applyNextFocusNavigation(builderMeta.getSdkInstance(), view, widget.getNextFocusNavigation());
        // One style flag drives both focus modes, so touch focus and key focus always agree.
        boolean focusable = widget.getComponent().getStyle().isFocusable();
        view.setFocusable(focusable);
        view.setFocusableInTouchMode(focusable);
        // add action to views
        bindActionToWidget(view, widget, inAppView);
        InAppUtils.makeAccessibilityFocusable(view);
        return view;
    }

    /**
     * This function would set the actions for the view.
     *
     * @param widgetView represents the [View]
     * @param widget     pojo instance representing a single widget
     * @param inAppView  view representing the dialog
     */
    private void bindActionToWidget(View widgetView, InAppWidget widget, View inAppView) {
        // Actions are bound with the builder's payload whether or not the view is focusable.
        Logging.log(builderMeta.getSdkInstance().logger, 0, null, null, () -> addingActionMessage(this, widget), 7, null);
        BitmapUtils.addActions(builderMeta.getSdkInstance(), widgetView, widget.getActions(), inAppView, builderMeta.getPayload());
        // set focus change listener
        if (widgetView.isFocusable()) {
            Logging.log(builderMeta.getSdkInstance().logger, 0, null, null, () -> addingFocusListenerMessage(this), 7, null);
            // The listener captures this builder, the dialog view and the widget. The view passed
            // to it is the one gaining or losing focus.
            widgetView.setOnFocusChangeListener((view, hasFocus) -> onWidgetFocusChange(this, inAppView, widget, view, hasFocus));
        }
    }

    /**
     * Each message builder reads logTag from the builder passed in and appends the method name and
     * the value, for example "createWidget() : toExclude: " followed by the dimension.
     */
    private static String addingActionMessage(WidgetBuilder builder, InAppWidget widget) {
        return builder.logTag + " addActionToWidget() : adding action to inAppWidget:" + widget;
    }

    private static String addingFocusListenerMessage(WidgetBuilder builder) {
        return builder.logTag + " addActionToWidget() : adding focus change listener";
    }

    /**
     * Every Throwable here, errors included, is caught and logged, so nothing thrown escapes the
     * focus listener.
     */
    private static void onWidgetFocusChange(WidgetBuilder builder, View inAppView, InAppWidget widget, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(view, "view1");
        try {
            Logging.log(builder.builderMeta.getSdkInstance().logger, 0, null, null, () -> focusChangeMessage(builder, hasFocus), 7, null);
            if (hasFocus) {
                // Runs on focus gain only. On focus loss this is skipped, but the focus state
                // below is still updated.
                BitmapUtils.onFocusGained(builder.builderMeta.getContext(), builder.builderMeta.getSdkInstance(), view, inAppView, builder.builderMeta.getPayload());
            }
            // Runs for both gain and loss, after any gain handling.
            BitmapUtils.updateFocusState(builder.builderMeta.getSdkInstance(), view, widget, hasFocus);
        } catch (Throwable t) {
            // Logged with the throwable attached, unlike the other messages.
            Logging.log(builder.builderMeta.getSdkInstance().logger, 1, t, null, () -> focusChangeErrorMessage(builder), 4, null);
        }
    }

    private static String focusChangeMessage(WidgetBuilder builder, boolean hasFocus) {
        return builder.logTag + " onFocusChange() : hasFocus: " + hasFocus;
    }

    private static String focusChangeErrorMessage(WidgetBuilder builder) {
        return builder.logTag + " onFocusChange() :";
    }

    private static String creatingWidgetMessage(WidgetBuilder builder, InAppWidget widget) {
        return builder.logTag + " createWidget() : Creating widget:" + widget;
    }

    private static String toExcludeMessage(WidgetBuilder builder, Dimension toExclude) {
        return builder.logTag + " createWidget() : toExclude: " + toExclude;
    }
}
