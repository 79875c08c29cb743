/*
 * Wraps a list of TTSData so it can be passed where an IContent is expected. Apart from the
 * ttsData getter and setter, every IContent method returns a fixed null, false or 0, except
 * getSizeOfContent, which measures the object through Java serialization.
 */
package com.sollario.reader_sdk.component.text_to_speech;

import com.sollario.reader_sdk.component.object.content.IContent;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Custom {@link IContent} model holding the list of TTS data items
 */
public class TTSDataList implements IContent {

    /**
     * Held exactly as given to setTtsData; null until it is set.
     */
    List<TTSData> ttsData;

    @Override
    public boolean addContent(IContent content) {
        // Always refuses, so items can only be supplied as a whole list through setTtsData.
        return false;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getPageType() {
        return null;
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public boolean isFromCache() {
        return false;
    }

    @Override
    public boolean isDownloaded() {
        return false;
    }

    @Override
    public boolean isFromZip() {
        return false;
    }

    @Override
    public boolean isEncrypted() {
        return false;
    }

    @Override
    public boolean isBookmarked() {
        return false;
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String getContentDir() {
        return null;
    }

    @Override
    public long getLastModified() {
        return 0;
    }

    /**
     * Size of this object in its serialized form
     *
     * @return serialized size in bytes, 0 on failure
     */
    @Override
    public int getSizeOfContent() {
        try {
            // The count includes the serialization stream header and everything reachable from
            // this object, the TTSData items too; any exception, such as NotSerializableException
            // for a member that cannot be serialized, makes the result 0.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            ObjectOutput out = new ObjectOutputStream(bos);
            out.writeObject(this);

            return bos.toByteArray().length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean hasContent() {
        // Reports no content even when ttsData holds items.
        return false;
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public String getParentId() {
        return null;
    }

    public List<TTSData> getTtsData() {
        return ttsData;
    }

    public void setTtsData(List<TTSData> ttsData) {
        this.ttsData = ttsData;
    }
}
