/*
 * Declares storage of text-to-speech audio by id: saving and removing report the affected IContent
 * to a listener, while listing both returns the saved TTSData and reports a TTSDataList.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.text_to_speech.TTSData;
import com.sollario.reader_sdk.component.text_to_speech.TTSDataList;
import java.util.List;

public interface ITTSManager {
    List<TTSData> getAllSavedTTS(IContentManager.IContentListener<TTSDataList> listener);
    boolean isTTSAudioSaved(String id);
    void removeTTSAudio(String id, IContentManager.IContentListener<IContent> listener);
    void saveTTSAudio(TTSData contentToSave, IContentManager.IContentListener<IContent> listener);
}
