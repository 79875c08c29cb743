package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.threading.PSThreadManager;

/**
 * Reads an article aloud with the system's text to speech. Speech is kept by the article (popup)
 * id; each start and end is announced as a TTS_ICONCHANGE action for that id, so that the article
 * shows whether it is being read.
 */
public class CustomTTSTalker implements TextToSpeech.OnInitListener {

    private static final String TAG = CustomTTSTalker.class.getSimpleName();

    private final TextToSpeech mTextToSpeech;
    private boolean mReady;
    private String mCurrentId;
    private String mPendingId;
    private String mPendingSpeech;

    public CustomTTSTalker(Context context) {
        mTextToSpeech = new TextToSpeech(context, this);
        mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                finished(utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                finished(utteranceId);
            }
        });
    }

    @Override
    public void onInit(int status) {
        mReady = status == TextToSpeech.SUCCESS;
        if (mReady && mPendingSpeech != null) {
            String id = mPendingId;
            String speech = mPendingSpeech;
            mPendingId = null;
            mPendingSpeech = null;
            speakTTS(id, speech);
        }
    }

    /** The id of the article being read, or null. */
    public String getCurrentId() {
        return mCurrentId;
    }

    /** Reads the text for the article id, in place of anything being read. */
    public void speakTTS(String id, String speech) {
        try {
            if (!mReady) {
                mPendingId = id;
                mPendingSpeech = speech;
                return;
            }
            if (mCurrentId != null && !mCurrentId.equals(id)) {
                notifyIconChange(mCurrentId, false);
            }
            mCurrentId = id;
            mTextToSpeech.speak(speech, TextToSpeech.QUEUE_FLUSH, null, id);
            notifyIconChange(id, true);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /** Stops reading the article id; clearToggle also tells the article that reading ended. */
    public void stopTTS(String id, boolean clearToggle) {
        try {
            if (id != null && id.equals(mPendingId)) {
                mPendingId = null;
                mPendingSpeech = null;
            }
            if (id != null && id.equals(mCurrentId)) {
                mTextToSpeech.stop();
                mCurrentId = null;
            }
            if (clearToggle && id != null) {
                notifyIconChange(id, false);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    private void finished(String utteranceId) {
        if (utteranceId != null && utteranceId.equals(mCurrentId)) {
            mCurrentId = null;
            PSThreadManager.getInstance().submitOnUiThread(() -> notifyIconChange(utteranceId, false));
        }
    }

    private void notifyIconChange(String id, boolean speaking) {
        Action action = new Action(Action.ActionName.TTS_ICONCHANGE, TAG);
        action.addParam(Action.ActionParam.POPUP_ID, id);
        action.addParam(Action.ActionParam.TTS_BOOLEAN, speaking);
        ReaderManagerInstance.getInstance().getActionManager().notify(action);
    }

    public void shutdown() {
        mTextToSpeech.shutdown();
    }
}
