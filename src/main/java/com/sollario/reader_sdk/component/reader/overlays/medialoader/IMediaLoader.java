/*
 * Declares the operations a media loader offers for a page's media objects. They cover loading the
 * overlay list of a ReaderPage, reporting back through a content-list listener, and opening a
 * media object of each kind in an Activity against an edition.
 */
package com.sollario.reader_sdk.component.reader.overlays.medialoader;

import android.app.Activity;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import java.util.List;

public interface IMediaLoader {
    String getArticleIdFromMediaObject(MediaObject object);
    void handleUnknown(MediaObject object);
    <T extends PageCollection> void loadArticleMediaObject(Activity activity, MediaObject object, T edition);
    <T extends PageCollection> void loadGalleryMediaObject(Activity activity, MediaObject object, T edition);
    <T extends PageCollection> void loadLinkMediaObject(Activity activity, MediaObject object, T edition);
    <T extends PageCollection> void loadMediaObject(Activity activity, MediaObject object, T edition, long pageNumber);
    <T extends PageCollection> void loadOVideoMediaObject(Activity activity, MediaObject object, T edition);
    /**
     * The method returns void; the media object list reaches the caller only through the listener.
     */
    void loadOverlays(ReaderPage page, IContentManager.IContentListListener<List<MediaObject>> contentListListener);
    <T extends PageCollection> void loadVideoMediaObject(Activity activity, MediaObject object, T edition);
}
