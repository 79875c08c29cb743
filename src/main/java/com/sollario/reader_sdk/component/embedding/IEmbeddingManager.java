package com.sollario.reader_sdk.component.embedding;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sollario.reader_sdk.component.object.content.MediaObject;

import java.util.List;

/**
 * Makes the players embedded in pages (video, light-box video) and keeps track of them.
 */
public interface IEmbeddingManager {
    View getVideoPlayerEmbed(Context context, MediaObject mediaObject);

    View getLightboxVideoPlayerEmbed(Context context, MediaObject mediaObject);

    View getBrightcoveEmbed(Context context, MediaObject mediaObject);

    ViewGroup getReaderContainer();

    void setReaderContainer(ViewGroup container);

    void clearEmbedsForList(List<MediaObject> mediaObjects);

    void onPause();
}
