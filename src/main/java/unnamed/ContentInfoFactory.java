/*
 * Creates a new ContentInfo.Builder from clip data and a source value.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public abstract class ContentInfoFactory {
    public static ContentInfo.Builder create(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }
}
