/*
 * Stores text-to-speech data on disk as one JSON file per TTSData, named by its id, in a TTSAudio
 * folder under the app's files directory. Saving, removing and listing run as named tasks on
 * PSThreadManager, and their results arrive only through the listener once the task runs;
 * isTTSAudioSaved is the one synchronous check. Gson turns each TTSData into JSON on save and back
 * on load. Errors are reported through ReaderManager and usually also sent to the listener through
 * failed.
 */
package com.sollario.reader_sdk.component.content;

import com.google.gson.Gson;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.text_to_speech.TTSData;
import com.sollario.reader_sdk.component.text_to_speech.TTSDataList;
import com.sollario.reader_sdk.component.threading.PSThreadManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class PSTTSManager extends BaseManager implements ITTSManager {
    private static final String TAG = "PS_" + PSTTSManager.class.getSimpleName();
    /**
     * Root folder for the JSON files, fixed in the constructor from the app's files directory.
     */
    private String fileDir = null;

    public PSTTSManager(IReaderManager readerManager) {
        super(readerManager);
        fileDir = mApplication.getFilesDir() + "/TTSAudio";
    }

    @Override
    public List<TTSData> getAllSavedTTS(final IContentManager.IContentListener<TTSDataList> listener) {

        try {
            PSThreadManager.getInstance().submit(() -> {
                try {
                    if (fileDir != null) {
                        StringBuilder text;
                        TTSData ttsData;
                        File tempFile = new File(fileDir);
                        // listFiles returns null when the folder does not exist yet, for example
                        // before anything was saved, and the listener then gets an empty list.
                        File[] files = tempFile.listFiles();
                        List<TTSData> listOfTTS = new ArrayList<>();
                        BufferedReader br;
                        String line;
                        if (files != null) {
                            for (File file : files) {
                                // Each file is read in its own try, so one unreadable or malformed
                                // file is reported and skipped while the rest still load.
                                try {
                                    br = new BufferedReader(new FileReader(file));
                                    text = new StringBuilder();

                                    // Lines are rejoined with newline characters, which Gson
                                    // accepts as whitespace between JSON tokens.
                                    while ((line = br.readLine()) != null) {
                                        text.append(line);
                                        text.append('\n');
                                    }
                                    // Convert back to TTSData object
                                    ttsData = new Gson().fromJson(text.toString(), TTSData.class);
                                    // Gson returns null for an empty file, so such files are
                                    // skipped rather than added.
                                    if (ttsData != null) {
                                        listOfTTS.add(ttsData);
                                    }

                                    br.close();
                                } catch (Throwable e) {
                                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    ce.setInternalException(e);
                                    ReaderManager.reportError(ce);
                                }
                            }
                        }

                        TTSDataList ttsDataList = new TTSDataList();
                        ttsDataList.setTtsData(listOfTTS);

                        // An empty TTSDataList is still delivered when nothing parsed.
                        if (listener != null) {
                            listener.deliverContent(ttsDataList);
                        }
                    }
                } catch (Throwable e) {
                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ce.setInternalException(e);
                    ReaderManager.reportError(ce);

                    // The listener gets a fresh exception without the internal cause, which goes
                    // only to the error report.
                    if (listener != null) {
                        listener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG));
                    }
                }
            }, "getAllSavedTTS");
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);

            if (listener != null) {
                listener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG));
            }
        }
        return null;
    }

    @Override
    public boolean isTTSAudioSaved(String id) {
        try {
            if (fileDir != null) {
                // Reflects files on disk only, so a save still waiting on the background task is
                // not yet seen.
                File file = new File(fileDir, id);
                return file.exists();
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

        return false;
    }

    @Override
    public void removeTTSAudio(String id, final IContentManager.IContentListener<IContent> listener) {
        try {
            PSThreadManager.getInstance().submit(() -> {
                try {
                    if (fileDir != null) {
                        File tempFile = new File(fileDir, id);
                        // delete returns false when the file is absent or cannot be removed, and
                        // both cases reach the listener as FILE_NOT_FOUND.
                        boolean deleted = tempFile.delete();

                        if(listener != null) {
                            if(deleted) {
                                // Success carries no payload, hence null.
                                listener.deliverContent(null);
                            } else {
                                listener.failed(new ContentException(ContentException.Reason.FILE_NOT_FOUND, TAG));
                            }
                        }
                    }
                } catch (Throwable e) {
                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ce.setInternalException(e);
                    ReaderManager.reportError(ce);

                    if(listener != null) {
                        listener.failed(new ContentException(ContentException.Reason.FILE_NOT_FOUND, TAG));
                    }
                }
            }, "removeTTSAudio");
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);

            if(listener != null) {
                listener.failed(new ContentException(ContentException.Reason.FILE_NOT_FOUND, TAG));
            }
        }
    }

    @Override
    public void saveTTSAudio(TTSData contentToSave, final IContentManager.IContentListener<IContent> listener) {
        try {

            PSThreadManager.getInstance().submit(() -> {
                try {
                    // Convert the TTSData Object to a json string so we can store it in a file
                    String json = new Gson().toJson(contentToSave);

                    if (fileDir != null) {
                        File file = new File(fileDir);
                        // Creates the TTSAudio folder on first save; when it already exists mkdirs
                        // returns false, which is ignored.
                        file.mkdirs();
                        String path = file.getPath();

                        File tempFile = new File(path, contentToSave.getId());
                        if (!tempFile.exists()) {
                            tempFile.createNewFile();
                        }

                        // FileWriter truncates, so saving an id again replaces the earlier JSON
                        // rather than appending to it.
                        BufferedWriter bw = new BufferedWriter(new FileWriter(tempFile));
                        bw.write(json);
                        bw.close();

                        if (listener != null) {
                            listener.deliverContent(null);
                        }
                    }
                } catch (Throwable e) {
                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ce.setInternalException(e);
                    ReaderManager.reportError(ce);

                    if (listener != null) {
                        // Any failure while writing reaches the listener as FILE_NOT_FOUND,
                        // whatever the actual cause.
                        listener.failed(new ContentException(ContentException.Reason.FILE_NOT_FOUND, TAG));
                    }
                }
            }, "saveTTSAudio");
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }
}
