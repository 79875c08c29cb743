package com.sollario.reader_sdk.component.embedding;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.widget.video.SimpleMediaPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The reader's default embedding manager: a video object of a page plays in a
 * {@link SimpleMediaPlayer} loaded from its media file endpoint; a light-box video starts at once.
 * It has no Brightcove player. The players made are kept by media object, so that they are paused
 * with the reader and released with their page.
 */
public class PSEmbeddingManager extends BaseManager implements IEmbeddingManager {

    private static final String TAG = PSEmbeddingManager.class.getSimpleName();

    private final Map<MediaObject, SimpleMediaPlayer> mPlayers = new HashMap<>();
    private ViewGroup mReaderContainer;

    public PSEmbeddingManager(IReaderManager readerManager) {
        super(readerManager);
    }

    private SimpleMediaPlayer makePlayer(Context context, MediaObject mediaObject, boolean lightbox) {
        try {
            Uri mediaUri = mReaderManager.getEndpointManager().getMediaFileEndpoint(mediaObject, mediaObject.getLastModified());
            if (context == null || mediaUri == null) {
                return null;
            }
            SimpleMediaPlayer player = new SimpleMediaPlayer(context);
            player.setLightboxOnlyMode(lightbox);
            player.loadFile(mediaUri.toString(), lightbox);
            mPlayers.put(mediaObject, player);
            return player;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
            return null;
        }
    }

    @Override
    public View getVideoPlayerEmbed(Context context, MediaObject mediaObject) {
        return makePlayer(context, mediaObject, false);
    }

    @Override
    public View getLightboxVideoPlayerEmbed(Context context, MediaObject mediaObject) {
        return makePlayer(context, mediaObject, true);
    }

    @Override
    public View getBrightcoveEmbed(Context context, MediaObject mediaObject) {
        return null;
    }

    @Override
    public ViewGroup getReaderContainer() {
        return mReaderContainer;
    }

    @Override
    public void setReaderContainer(ViewGroup container) {
        mReaderContainer = container;
    }

    /** Releases the players of the media objects (all players when the list is null). */
    @Override
    public void clearEmbedsForList(List<MediaObject> mediaObjects) {
        Iterator<Map.Entry<MediaObject, SimpleMediaPlayer>> iterator = mPlayers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<MediaObject, SimpleMediaPlayer> entry = iterator.next();
            if (mediaObjects == null || mediaObjects.contains(entry.getKey())) {
                entry.getValue().onDestroy();
                iterator.remove();
            }
        }
    }

    @Override
    public void onPause() {
        for (SimpleMediaPlayer player : mPlayers.values()) {
            player.onPause();
        }
    }
}
