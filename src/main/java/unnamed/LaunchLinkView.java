/*
 * Turns a page's launch link into a view that, when activated, starts an ACTION_VIEW activity in a
 * new task for the link's uri.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** A link that hands its uri to whatever app views it. */
public class LaunchLinkView extends FloatView {
    public LaunchLinkView(Context context, LinkFactory.LaunchLink link) {
        super(context, link);
    }

    @Override
    public void activate() {
        try {
            // The new-task flag lets the start succeed even when context is not an Activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((LinkFactory.LaunchLink) getLink()).getUri()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // When no app handles the uri, the tap is only logged.
            android.util.Log.w("LaunchLinkView", "nothing views " + getLink().getData());
        }
    }
}
