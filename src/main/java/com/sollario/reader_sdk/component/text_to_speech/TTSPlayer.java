/*
 * Speaks queued text items aloud, one paragraph at a time, using the platform TextToSpeech engine
 * to write each paragraph to a cached WAV file that a MediaPlayer then plays. Items are stored in
 * a map keyed by id, and a separate list keeps the queue order; mCurrentId and mPlayValue select
 * the current item and paragraph and also form the cache file name. speakTTS and mediaControl
 * start playback, and synthesize writes files that are missing. The engine's onDone and the
 * player's completion callback both lead to onTTSDone, which moves on to the next paragraph or
 * ends the page. Nothing plays until onInit reports a ready engine, and most failures are wrapped
 * in ContentException and reported through ReaderManager rather than thrown.
 */
package com.sollario.reader_sdk.component.text_to_speech;

import android.content.Context;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.audio.IAudioInterface;
import com.sollario.reader_sdk.component.audio.IAudioItem;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.reader_sdk.widget.CustomTTSTalker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * @hide
 */
public class TTSPlayer implements TextToSpeech.OnInitListener, IAudioInterface {

    protected static final String TAG = "PS_" + CustomTTSTalker.class.getSimpleName();

    // Instance variables
    protected String mCurrentId;
    /**
     * Set only by onInit; until the engine reports SUCCESS, speakTTS shows a toast, and
     * mediaControl, onTTSDone and stopTTS do nothing.
     */
    protected boolean mTTSOk = false;
    /**
     * True while the player is meant to keep advancing through paragraphs; onDone and onTTSDone
     * check it to decide whether to continue or stop.
     */
    protected boolean mIsPlaying = false;
    /**
     * Zero-based paragraph index within the current item, used both to pick the text and in the
     * cache file name "<id>_<index>.wav".
     */
    protected int mPlayValue = 0;
    protected TextToSpeech mTextToSpeech;
    protected String mAudioDir;
    protected MediaPlayer mMediaPlayer;
    /**
     * Absolute path of the WAV file currently loaded or being synthesized; mediaControl compares
     * it with the requested path, ignoring case, to choose between switching files and resuming.
     */
    protected String mCurrentMediaFile;
    /**
     * Set after MediaPlayer.stop(); a stopped player must be prepared again, so mediaControl then
     * calls playFile instead of start().
     */
    protected boolean wasStopped = false;
    protected TTSPlayerCallback ttsPlayerCallback;
    /**
     * Item lookup by id; mTTSOrder holds the same ids in queue order, and addItem, removeItem and
     * reset update both together.
     */
    protected HashMap<String, TTSData> mTTSArchive;
    protected ArrayList<String> mTTSOrder;

    /**
     * Listener that a host registers through setTtsPlayerCallback; both methods are called from
     * onTTSDone, and onParagraphChange is also called from onSeekBarChange.
     */
    public interface TTSPlayerCallback {

        /**
         * <p>Paragraph of TextToSpeech has changed</p>
         *
         * @param id - the id of the page
         * @param paragraphNumber - the number of the paragraph currently being played
         */
        void onParagraphChange(String id, int paragraphNumber);

        /**
         * <p>All paragraphs of TTS have completed</p>
         *
         * @param wasLast - whether this id was for the last page of the edition
         */
        void onPageReadComplete(boolean wasLast);

    }

    /**
     * TextToSpeech starts up asynchronously and calls onInit on this object later, so playback
     * requests that arrive first are refused. If anything here throws, the error is reported and
     * the remaining fields stay unset.
     */
    public TTSPlayer(Context context) {
        try {
            this.mCurrentId = "";

            // Initialize TextToSpeech
            this.mTextToSpeech = new TextToSpeech(context, this);
            mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    if (PSUtils.isDebug())
                        Log.d(TAG, "TTS onStart: " + utteranceId);
                }

                @Override
                public void onDone(String utteranceId) {
                    // synthesize uses the item id as the utterance id, so an utterance that
                    // finishes after the current item has changed is ignored. When playback has
                    // been stopped, the remembered file is cleared so that the next request checks
                    // the path again.
                    if (utteranceId != null && utteranceId.equals(mCurrentId)) {
                        if (mIsPlaying)
                            playFile();
                        else
                            mCurrentMediaFile = null;
                    }
                }

                @Override
                public void onError(String utteranceId) {
                    if (PSUtils.isDebug())
                        Log.e(TAG, "TTS onError: " + utteranceId);
                }

                @Override
                public void onStop(String utteranceId, boolean interrupted) {
                    if (PSUtils.isDebug())
                        Log.e(TAG, "TTS onStop: " + utteranceId + " & interrupted: " + interrupted);
                }
            });

            // Setup TTS audio wave cache path.
            mAudioDir = ReaderManagerInstance.getInstance().getApplicationContext().getCacheDir() + "/audio/";
            //noinspection ResultOfMethodCallIgnored
            new File(mAudioDir).mkdirs();

            this.mMediaPlayer = new MediaPlayer();
            // prepareAsync in playFile returns immediately, and playback begins only once this
            // callback fires.
            this.mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    // Start playing when ready.
                    mMediaPlayer.start();
                }
            });

            // Each finished paragraph file moves playback forward through onTTSDone.
            this.mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    // Continue with rest of play list.
                    onTTSDone(mCurrentId);
                }
            });

            mTTSArchive = new HashMap<>();
            mTTSOrder = new ArrayList<>();
        }
        catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Only TTSData items are accepted, and an item whose id is the current one is ignored, so the
     * paragraphs being read are not replaced. An id that is already queued is moved. For example,
     * with order [a,b,c], addItem(0, c) removes index 2 and inserts at 0, giving [c,a,b]. A
     * position of -1 appends, and a position past the end throws, which is caught and reported
     * below.
     */
    @Override
    public void addItem(int position, @NonNull IAudioItem audioElement) {
        try {
            if (audioElement instanceof TTSData) {
                TTSData ttsData = (TTSData) audioElement;
                String id = ttsData.getId();

                if (!id.equals(mCurrentId)) {
                    mTTSArchive.put(id, ttsData);
                    int oldPos = mTTSOrder.indexOf(id);
                    if (oldPos > -1)
                        mTTSOrder.remove(oldPos);
                    if (position > -1)
                        mTTSOrder.add(position, id);
                    else
                        mTTSOrder.add(id);
                }
            }
        }
        catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public IAudioItem findItem(String id) {
        return mTTSArchive.get(id);
    }

    @Override
    public String formattedDuration() {
        // The paragraph count of the current item, or "-1" when there is no current item.
        return String.valueOf(getCurrentDuration());
    }

    @Override
    public String formattedPosition() {
        // Display number of current paragraph
        return String.valueOf(Math.toIntExact(getCurrentPosition()));
    }

    @Override
    public String formattedTimer() {
        // For example, position 2 of a five-paragraph item gives "2 / 5".
        return formattedPosition() + " / " + formattedDuration();
    }

    @Override
    public long getCurrentDuration() {
        // -1 means no current item is stored; otherwise the value is the number of paragraphs.
        long duration = -1;
        TTSData current = mTTSArchive.get(mCurrentId);
        if (current != null)
            duration = current.paragraphs.size();
        return duration;
    }

    public String getCurrentId() {
        return mCurrentId;
    }

    @Nullable
    @Override
    public IAudioItem getCurrentItem() {
        return mTTSArchive.get(mCurrentId);
    }

    @Override
    public long getCurrentPosition() {
        // Returns the item's playIndex plus one, or 0 when there is no current item; this reads
        // TTSData.playIndex, not mPlayValue.
        long position = 0;
        TTSData current = mTTSArchive.get(mCurrentId);
        if (current != null)
            position = current.playIndex + 1;
        return position;
    }

    @Nullable
    @Override
    public IAudioItem getItemAt(int position) {
        TTSData next = null;
        // Out-of-range positions, including negative ones, return null instead of throwing.
        if (position > -1 && position < mTTSOrder.size()) {
            String id = mTTSOrder.get(position);
            next = mTTSArchive.get(id);
        }
        return next;
    }

    @Override
    public int getItemCount() {
        // Counted from the map rather than the order list; the two hold the same ids while only
        // addItem, removeItem and reset change them.
        return mTTSArchive.size();
    }

    @Override
    public ArrayList<IAudioItem> getQueue() {
        ArrayList<IAudioItem> queue = new ArrayList<>();
        for (String key : mTTSOrder) {
            queue.add(mTTSArchive.get(key));
        }
        return queue;
    }

    @Override
    public boolean isPlaying() {
        return mIsPlaying;
    }

    /**
     * Validate Text string
     *
     * @param text - the text to be spoken
     * @return - whether valid text
     */
    protected boolean isValidString(String text) {
        // Valid text must still have at least two characters after every \s run is removed, and
        // not all of them may be characters that Character.isWhitespace accepts. For example, "a
        // b" becomes "ab" and is valid, while "a" and "  " are not. If an exception occurs, the
        // text is treated as valid.
        boolean isValid = false;
        try {
            if (!TextUtils.isEmpty(text)) {
                // Make sure String contains letters or alpha numeric characters
                text = text.replaceAll("\\s+", "");
                if (!TextUtils.isEmpty(text) && text.length() != 1) {
                    char[] chars = text.toCharArray();
                    int whiteSpaceCount = 0;
                    for (int i = 0, n = text.length(); i < n; i++) {
                        if (Character.isWhitespace(chars[i]))
                            whiteSpaceCount++;
                    }

                    if (whiteSpaceCount != text.length()) {
                        isValid = true;
                    }
                }
            }
        }
        catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
            isValid = true;
        }
        return isValid;
    }

    /**
     * Control Media Player settings
     *
     * @param requestId String identifying media being played
     * @param isPlay    Boolean identifying play or pause media
     */
    protected void mediaControl(String requestId, boolean isPlay) {
        try {
            // Requests for an id other than the current one are ignored, so a stale call cannot
            // start or pause the wrong item.
            if (mTTSOk && requestId.equals(mCurrentId)) {
                if (isPlay) {
                    // The file name is made from the item id and the paragraph index; for example,
                    // id "p7" at paragraph 2 gives "p7_2.wav" in the audio cache directory.
                    File audioPath = new File(mAudioDir, requestId + "_" + mPlayValue + ".wav");
                    String path = audioPath.getAbsoluteFile().toString();
                    if (!path.equalsIgnoreCase(mCurrentMediaFile)) {
                        // This is a different one, we need to reset
                        mCurrentMediaFile = path;
                        // Files that already exist from earlier synthesis are reused without
                        // calling the engine again.
                        if (audioPath.exists()) {
                            // Play existing file
                            playFile();
                        }
                        else {
                            // Synthesize new audio file.
                            synthesize(requestId, audioPath);
                        }
                    }
                    else {
                        // The same file
                        if (!wasStopped) {
                            // It is still in process of loading, just continue loading
                            mMediaPlayer.start();
                        }
                        else {
                            wasStopped = false;
                            // start again from beginning
                            playFile();
                        }
                    }
                } else {
                    mMediaPlayer.pause();
                }
            }
        }
        catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void onInit(int status) {
        // The locale is applied only when the engine started successfully; on failure mTTSOk stays
        // false and playback requests are refused.
        boolean isNew = (status == TextToSpeech.SUCCESS);
        try {
            mTTSOk = isNew;
            if (isNew)
                setLocale();
        }
        catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public void onSeekBarChange(String requestId, int newPosition) {
        try {
            // Moving the index changes the file path that mediaControl builds, so while playing it
            // switches to the new paragraph. When not playing, mediaControl only pauses.
            mPlayValue = newPosition;

            mediaControl(requestId, mIsPlaying);
            if (ttsPlayerCallback != null)
                ttsPlayerCallback.onParagraphChange(requestId, mPlayValue);
        }
        catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    protected void onTTSDone(String requestId) {
        try {
            if (mTTSOk) {
                if (PSUtils.isDebug()) {
                    Log.d(TAG, "TTS onDone: " + requestId);
                }

                boolean playNext = false, isLastParagraph = false;
                // Advances only while playing; after pause or stop, a completion leaves the index
                // unchanged.
                if (mIsPlaying) {
                    mPlayValue++;
                    if (mTTSArchive != null && mTTSArchive.size() > 0) {
                        TTSData tData = mTTSArchive.get(requestId);
                        if (tData != null) {
                            List<String> paragraphs = tData.paragraphs;
                            if (paragraphs != null && paragraphs.size() > 0) {
                                // For example, with three paragraphs, finishing index 1 moves on
                                // to 2 and plays it, while finishing index 2 gives 3, which is not
                                // less than 3, so the page ends. If the item is missing or has no
                                // paragraphs, neither branch runs, but the index has already been
                                // incremented.
                                if (mPlayValue < paragraphs.size())
                                {
                                    playNext = true;
                                }
                                else
                                {
                                    isLastParagraph = true;
                                }
                            }
                        }
                    }
                }

                if (playNext) {
                    if (ttsPlayerCallback != null)
                        ttsPlayerCallback.onParagraphChange(requestId, mPlayValue);

                    mediaControl(requestId, true);
                }
                else if (isLastParagraph)
                {
                    // The index is reset to 0 so the next start of this item begins at its first
                    // paragraph.
                    mPlayValue = 0;
                    mIsPlaying = false;
                    if (ttsPlayerCallback != null)
                        ttsPlayerCallback.onPageReadComplete(true);
                }
            }
        }
        catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void pause() {
        // Pauses only if the media player is actually playing; it does not stop synthesis or shut
        // the engine down.
        stopTTS(mCurrentId, false);
    }

    @Override
    public void play() {
        // speakTTS toggles: it pauses the current item while sound is playing and otherwise
        // resumes or starts it.
        speakTTS(mCurrentId);
    }

    public void play(IAudioItem ttsData) {
        play(ttsData, true);
    }

    @Override
    public void play(IAudioItem ttsData, boolean playAction) {
        if (ttsData != null) {
            if (playAction)
            {
                // speakTTS looks up the id in the archive, so the item must already have been
                // added; otherwise the null lookup throws and the error is reported.
                speakTTS(ttsData.getId());
            }
            else
            {
                // With playAction false the item is only appended to the queue.
                addItem(-1, ttsData);
            }
        }
    }

    /**
     * Try to play file using system path.
     */
    protected void playFile() {
        try {
            // reset() lets the same player load a new data source whatever state it is in,
            // including after stop() or completion.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(mCurrentMediaFile);
            mMediaPlayer.prepareAsync();
        }
        catch (IOException e) {
            // A file that cannot be loaded is deleted and the current paragraph is synthesized
            // again; the engine's onDone then calls playFile once more.
            File audioPath = new File(mCurrentMediaFile);
            if (audioPath.exists()) {
                //noinspection ResultOfMethodCallIgnored
                audioPath.delete();
            }
            synthesize(mCurrentId, audioPath);
        }
        catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void removeItem(@NonNull IAudioItem audioElement) {
        if (audioElement != null) {
            String id = audioElement.getId();
            // Removing the current item clears the selection and the paragraph index, so later
            // callbacks for that id fail the mCurrentId comparison.
            if (id.equals(mCurrentId)) {
                mCurrentId = null;
                mPlayValue = 0;
            }
            mTTSArchive.remove(id);
            mTTSOrder.remove(id);
        }
    }

    @Override
    public void reset() {
        // Only the selection and queue are cleared; the engine, the player and mPlayValue are left
        // unchanged.
        mCurrentId = null;
        mCurrentMediaFile = null;
        mTTSArchive.clear();
        mTTSOrder.clear();
    }

    @Override
    public void seekTo(long position) {
        // Math.toIntExact throws for positions outside int range, and this happens before
        // onSeekBarChange's error handling.
        mPlayValue = Math.toIntExact(position);
        // Treat as slider action
        onSeekBarChange(mCurrentId, mPlayValue);
    }

    /**
     * <p>This method sets the TTS language based on Newspaper settings.</p>
     * <p>If no settings, or if not supported uses default language settings
     */
    @RequiresApi
    protected void setLocale() {
        try {
            if (mTextToSpeech != null) {
                if (ReaderManagerInstance.getInstance() != null) {
                    // The engine language comes from the reader's ttsLocale setting. If that is
                    // empty or not usable, the device default is tried, and then English.
                    String usingLocale = ReaderManagerInstance.getInstance().getConfigManager().getReader().getSettings().ttsLocale;

                    if (usingLocale != null && !TextUtils.isEmpty(usingLocale)) {
                        // do we have a usable language?
                        Locale locale = Locale.forLanguageTag(usingLocale);

                        if (locale != null) {
                            int result = mTextToSpeech.setLanguage(locale);
                            if (result == TextToSpeech.LANG_MISSING_DATA
                                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                Log.e("TTS", "Text To Speech language not available for " + usingLocale);
                                // load user's locale
                                result = mTextToSpeech.setLanguage(Locale.getDefault());
                                if (result == TextToSpeech.LANG_MISSING_DATA
                                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                    Log.e("TTS", "Text To Speech language not available user's default: " + Locale.getDefault());
                                    // Language data is missing or the language is not supported.
                                    mTextToSpeech.setLanguage(Locale.ENGLISH);
                                }
                            }
                        }
                        else {
                            int result = mTextToSpeech.setLanguage(Locale.getDefault());
                            if (result == TextToSpeech.LANG_MISSING_DATA
                                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                Log.e("TTS", "Text To Speech language not available user's default: " + Locale.getDefault());
                                // Language data is missing or the language is not supported.
                                mTextToSpeech.setLanguage(Locale.ENGLISH);
                            }
                        }
                    }
                    else {
                        int result = mTextToSpeech.setLanguage(Locale.getDefault());
                        if (result == TextToSpeech.LANG_MISSING_DATA
                                || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("TTS", "Text To Speech language not available user's default: " + Locale.getDefault());
                            // Language data is missing or the language is not supported.
                            mTextToSpeech.setLanguage(Locale.ENGLISH);
                        }
                    }
                }
            }

        }
        catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public void setTtsPlayerCallback(TTSPlayerCallback ttsPlayerCallback) {
        this.ttsPlayerCallback = ttsPlayerCallback;
    }

    @Override
    public IAudioItem skip(int direction) {
        // The direction value is used as a queue index. Any value of 0 or less, or of at least the
        // queue size, gives the first item; for example, with [a,b,c], skip(2) returns c and
        // skip(-1) or skip(5) returns a. Playback is stopped but the returned item is not started.
        IAudioItem next = null;

        if (!mTTSOrder.isEmpty()) {

            String id = mTTSOrder.get(0);
            next = mTTSArchive.get(id);

            if (direction < mTTSOrder.size() && direction > 0) {
                id = mTTSOrder.get(direction);
                next = mTTSArchive.get(id);
            }

            if (next != null)
                stop();
        }
        return next;
    }

    public void speakTTS(String requestId) {
        try {
            if (mTTSOk) {
                // Play / pause for media already requested before.
                boolean isCurrent = requestId.equals(mCurrentId);

                // Switching to another item starts again at its first paragraph, while the same
                // item keeps its current paragraph.
                if (!isCurrent) {
                    // Reset to begin with beginning of next page
                    mPlayValue = 0;
                }

                // Checks the MediaPlayer itself rather than mIsPlaying, so an item that is still
                // being synthesized is not paused by this toggle.
                if (isCurrent && mMediaPlayer.isPlaying()) {
                    mIsPlaying = false;
                    mediaControl(requestId, false);
                } else {// Need to play new media
                    mCurrentId = requestId;
                    mIsPlaying = true;
                    // A requestId that is not in the archive gives null here, and the exception
                    // that follows is caught and reported below.
                    TTSData tData = mTTSArchive.get(requestId);
                    List<String> paragraphs = tData.paragraphs;

                    if (paragraphs != null) {
                        mediaControl(requestId, true);
                    }
                    else {
                        mediaControl(requestId, true);
                    }
                }
            }
            else {
                Context context = ReaderManagerInstance.getInstance().getApplicationContext();
                // Shown when the engine has not finished starting up or failed to start.
                PSUtils.displayToast(context, context.getResources().getString(R.string.popup_tts_notinitiated));
            }
        }
        catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void stop() {
        stopTTS();
    }

    /**
     * Pauses only when sound is actually playing. With shutdown true, the queue is also cleared
     * and the engine is released, and a released engine cannot synthesize again.
     */
    public void stopTTS(String requestId, boolean shutdown) {
        try {
            if (mTTSOk) {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mIsPlaying = false;
                    mediaControl(requestId, false);
                }

                if (shutdown) {
                    reset();
                    mTextToSpeech.shutdown();
                }
            }
        }
        catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Synthesize text paragraph to a file path.
     *
     * @param requestId String identifying media being played
     * @param audioPath File to write the media to.
     */
    protected void synthesize(String requestId, File audioPath) {
        try {
            //noinspection ResultOfMethodCallIgnored
            audioPath.createNewFile();
            // The text is the paragraph at mPlayValue of the given item; an index beyond the list
            // throws and is reported.
            String text = mTTSArchive.get(requestId).paragraphs.get(mPlayValue);
            // The item id is the utterance id, which the onDone listener compares with mCurrentId
            // before playing the result.
            mTextToSpeech.synthesizeToFile(text, null, audioPath, requestId);
        }
        catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    public void stopTTS() {
        try {
            if (mTextToSpeech != null) {
                // Stops any synthesis in progress as well as the player.
                mTextToSpeech.stop();
            }
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                // Makes the next mediaControl call for the same file prepare the player again
                // through playFile instead of calling start() on a stopped player.
                wasStopped = true;
            }
            mIsPlaying = false;
        }
        catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

}
