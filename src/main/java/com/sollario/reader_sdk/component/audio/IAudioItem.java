/*
 * Describes a playable audio item: an optional id, title, image and genre, a type string, a
 * duration, and a position that can be read and set.
 */
package com.sollario.reader_sdk.component.audio;

import org.jetbrains.annotations.Nullable;

public interface IAudioItem {
    String AUDIO_TTS = "audio_tts";


    @Nullable
    String getId();

    @Nullable
    String getTitle();

    @Nullable
    String getImage();

    void setPosition(int seconds);

    long getPosition();

    long getDuration();

    String getType();

    @Nullable
    String getGenre();
}
