/*
 * A reader link that, when activated, sends the current reader activity an intent carrying the
 * target page as the "page_num" extra. If there is no reader instance, nothing happens.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.activity.PdfActivity;

/** A link to another page of the issue. */
public class RemoteLinkView extends FloatView {
    public RemoteLinkView(Context context, LinkFactory.RemoteLink link) {
        super(context, link);
    }

    @Override
    public void activate() {
        PdfActivity reader = PdfActivity.getInstance();
        if (reader != null) {
            // The constructor only accepts a RemoteLink, so this cast holds.
            reader.handleIntent(new Intent().putExtra("page_num", ((LinkFactory.RemoteLink) getLink()).getPage()));
        }
    }
}
