/*
 * Adapts a parsed article into an IAudioItem for text-to-speech, where the "duration" is the
 * number of paragraphs and the "position" is the index of the paragraph to read. equals and
 * hashCode rest on guid alone.
 */
package com.sollario.reader_sdk.component.text_to_speech;

import androidx.annotation.Nullable;

import com.sollario.reader_sdk.component.audio.IAudioItem;

import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class TTSData implements IAudioItem {

    /**
     * guid is returned as the item id and is the only field compared for equality.
     */
    String guid,
            headline,
            imageUrl;
    List<String> paragraphs;
    /**
     * Paragraph index; setPosition stores its int argument here unchanged, whatever the
     * parameter's name says.
     */
    int playIndex;

    public TTSData(String guid, List<String> paragraphs, String headline, String imageUrl, int playIndex) {
        this.guid = guid;
        this.paragraphs = paragraphs;
        this.headline = headline;
        this.imageUrl = imageUrl;
        this.playIndex = playIndex;
    }

    @Nullable
    @Override
    public String getId() {
        return guid;
    }

    @Nullable
    @Override
    public String getTitle() {
        return headline;
    }

    @Nullable
    @Override
    public String getGenre() {
        return null;
    }

    @Override
    public String getType() {
        return "audio_tts";
    }

    @Nullable
    @Override
    public long getDuration() {
        // Counts paragraphs, not time: a list of 12 gives 12, a null list gives 0.
        if(paragraphs != null)
            return paragraphs.size();
        return 0;
    }

    @Nullable
    @Override
    public String getImage() {
        return imageUrl;
    }

    @Override
    public long getPosition() {
        return playIndex;
    }

    @Override
    public void setPosition(int positionInSeconds) {
        this.playIndex = positionInSeconds;
    }

    public List<String> getParagraphs(){
        return paragraphs;
    }

    public void setParagraphs(List<String> paragraphs){
        this.paragraphs = paragraphs;
    }

    public void setImage(String imageUrl){
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TTSData ttsData = (TTSData) o;
        // Two items with the same guid are equal even if their paragraphs or play index differ, so
        // hash-based collections treat them as one.
        return new EqualsBuilder()
                .append(guid, ttsData.guid)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(guid)
                .toHashCode();

    }
}
