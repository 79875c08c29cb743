/*
 * View binding for the game summary layout: bind finds the icon, message, start-over button and
 * title under the given view, in that order, and keeps them with the root for direct access. If
 * any is absent it throws a NullPointerException naming the resource of the first one not found.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

public final class GameSummaryBinding implements ViewBinding {
    public final ImageView gameSummaryIcon;
    public final TextView gameSummaryMessage;
    public final AppCompatButton gameSummaryStartOver;
    public final TextView gameSummaryTitle;
    private final View rootView;

    private GameSummaryBinding(View rootView, ImageView gameSummaryIcon, TextView gameSummaryMessage, AppCompatButton gameSummaryStartOver, TextView gameSummaryTitle) {
        this.rootView = rootView;
        this.gameSummaryIcon = gameSummaryIcon;
        this.gameSummaryMessage = gameSummaryMessage;
        this.gameSummaryStartOver = gameSummaryStartOver;
        this.gameSummaryTitle = gameSummaryTitle;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    /**
     * The root is stored as a plain View, so any view that contains the four children can be
     * bound; the IDs come from ClearOptionIds.
     */
    public static GameSummaryBinding bind(View view) {
        int i = ClearOptionIds.gameSummaryIcon;
        ImageView imageView = (ImageView) ViewBindingUtil.findChildViewById(view, i);
        if (imageView != null) {
            i = ClearOptionIds.gameSummaryMessage;
            TextView textView = (TextView) ViewBindingUtil.findChildViewById(view, i);
            if (textView != null) {
                i = ClearOptionIds.gameSummaryStartOver;
                AppCompatButton appCompatButton = (AppCompatButton) ViewBindingUtil.findChildViewById(view, i);
                if (appCompatButton != null) {
                    i = ClearOptionIds.gameSummaryTitle;
                    TextView textView2 = (TextView) ViewBindingUtil.findChildViewById(view, i);
                    if (textView2 != null) {
                        return new GameSummaryBinding(view, imageView, textView, appCompatButton, textView2);
                    }
                }
            }
        }
        // i still holds the ID of the lookup that returned null, since it is reassigned just
        // before each lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
