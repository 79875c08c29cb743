/*
 * Declares a playback queue of IAudioItem entries: items can be added at a position, found by id,
 * read by index, removed or stepped through with skip, while play, pause, stop, seekTo and reset
 * control playback and position and duration are given as numbers or formatted strings.
 */
package com.sollario.reader_sdk.component.audio;

import androidx.annotation.NonNull;
import java.util.ArrayList;

public interface IAudioInterface {
    void addItem(int position, @NonNull IAudioItem audioElement);
    IAudioItem findItem(String id);
    String formattedDuration();
    String formattedPosition();
    String formattedTimer();
    long getCurrentDuration();
    IAudioItem getCurrentItem();
    long getCurrentPosition();
    IAudioItem getItemAt(int position);
    int getItemCount();
    ArrayList<IAudioItem> getQueue();
    boolean isPlaying();
    void pause();
    void play();
    void play(IAudioItem ttsData, boolean playAction);
    void removeItem(@NonNull IAudioItem audioElement);
    void reset();
    void seekTo(long position);
    IAudioItem skip(int direction);
    void stop();
}
