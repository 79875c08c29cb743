/*
 * Declares how media objects are handed over per page, rendered by page or by object, and
 * cancelled, and how the loader follows pause, resume and destroy.
 */
package com.sollario.reader_sdk.component.reader.overlays.overlayloader;

import com.sollario.reader_sdk.component.object.content.MediaObject;
import java.util.List;

public interface IOverlayLoader {
    void add(int pageNum, List<MediaObject> mediaObjects);
    void cancel();
    void disableOnDestroy(boolean disable);
    void onDestroy();
    void onPause();
    void onResume();
    void renderObject(MediaObject mediaObject);
    void renderPage(int pageNum);
    void load(int pageNumber, List<MediaObject> objects);
}
