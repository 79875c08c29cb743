/*
 * Shows a text-to-speech control strip where the user plays or pauses reading, downloads or
 * deletes the audio, closes the panel and jumps between paragraphs with a seek bar. The host
 * supplies an ITextToSpeechCallback and drives the view through showTTS, onParagraphChange,
 * setBookMarked and resetViews, while taps and drag ends go back out through that callback. The
 * seek bar works on 0-based paragraph indexes and the labels show them 1-based, so index 0 of 5
 * paragraphs reads as 1/5. Texts come from string resources unless PSLanguageTranslations supplies
 * a non-empty replacement. The listeners and view-touching methods catch any Throwable and report
 * it to ReaderManager.reportError as a ContentException instead of letting it propagate.
 */
package com.sollario.reader_sdk.component.text_to_speech;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.widget.BasicComponentView;

/**
 * Bottom control for text-to-speech playback with a paragraph seek bar
 * <h1>PSTextToSpeechView</h1>
 */
public class PSTextToSpeechView extends BasicComponentView {

    private static final String TAG = PSTextToSpeechView.class.getSimpleName();

    /**
     * Bound in initView from the inflated layout; tvCount holds the paragraph label written by
     * updateParagraphLabel and showTTS.
     */
    private TextView tvTitle,tvDesc,tvCount,btnClose;

    /**
     * imgPlay and imgPause act as one toggle: their click listeners and resetViews hide one
     * whenever they show the other.
     */
    private AppCompatImageView imgPlay,imgDownload,imgPause;

    private AppCompatSeekBar seekBar;

    /**
     * Set by the host through setTextToSpeechCallback; until then each click or drag end throws a
     * NullPointerException, which the surrounding catch reports instead of crashing.
     */
    private ITextToSpeechCallback textToSpeechCallback;

    /**
     * Records the last value passed to setBookMarked.
     */
    private boolean isBookMarked;

    public PSTextToSpeechView(@NonNull Context context) {
        super(context);
    }

    public PSTextToSpeechView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PSTextToSpeechView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi
    public PSTextToSpeechView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Resource layout for the view
     *
     * @return R.layout.ps_layout_text_to_speech_view
     */
    @Override
    protected int getLayout() {
        return R.layout.ps_layout_text_to_speech_view;
    }

    /**
     * Init
     *
     * @param context Context
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        // setupSeekBar and setUpLanguageTranslations dereference seekBar, tvCount, tvTitle, tvDesc
        // and btnClose, so they only take effect once initView has bound them; a still-null view
        // ends in their own catch blocks.
        try {
            setupSeekBar();
            setUpLanguageTranslations();
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Find view by Ids, and assign it to there respective id
     */
    @Override
    protected void initView() {
        super.initView();
        try {
            tvTitle = rootView.findViewById(R.id.tvTitle);
            tvDesc = rootView.findViewById(R.id.tvDesc);
            tvCount = rootView.findViewById(R.id.tvCount);
            btnClose = rootView.findViewById(R.id.btnClose);


            imgPlay = rootView.findViewById(R.id.imgPlay);
            imgDownload = rootView.findViewById(R.id.imgDownload);
            imgPause = rootView.findViewById(R.id.imgPause);

            seekBar = rootView.findViewById(R.id.seekBar);

            // close the text to speech view
            btnClose.setOnClickListener(view -> {
                try {
                    // Hiding the panel is left to the host's onClose; this view does not change
                    // its own visibility here.
                    textToSpeechCallback.onClose();
                }catch (Throwable t) {
                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ce.setInternalException(t);
                    ReaderManager.reportError(ce);
                }
            });

            // start playback
            imgPlay.setOnClickListener(view -> {
                try {
                    // The buttons are swapped before the callback runs, so the UI shows the
                    // playing state even if the callback then throws.
                    imgPlay.setVisibility(GONE);
                    imgPause.setVisibility(VISIBLE);
                    textToSpeechCallback.togglePlayback(true);
                }catch (Throwable t) {
                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ce.setInternalException(t);
                    ReaderManager.reportError(ce);
                }
            });

            // pause the player
            imgPause.setOnClickListener(view -> {
                try {
                    imgPause.setVisibility(GONE);
                    imgPlay.setVisibility(VISIBLE);
                    textToSpeechCallback.togglePlayback(false);
                }catch (Throwable t) {
                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ce.setInternalException(t);
                    ReaderManager.reportError(ce);
                }
            });

            // toggle audio download state
            imgDownload.setOnClickListener(view -> {
                try {
                    // The click carries no state; the icon only changes when setBookMarked is
                    // called.
                    textToSpeechCallback.toggleAudioClick();
                }catch (Throwable t) {
                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ce.setInternalException(t);
                    ReaderManager.reportError(ce);
                }
            });

        }catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Initialises the seek bar and listens for paragraph changes
     */
    private void setupSeekBar() {
        try{
            // Starting at 0 makes the first label read 1/(max+1) until showTTS supplies the real
            // counts.
            seekBar.setProgress(0);
            updateParagraphLabel(seekBar.getProgress() + 1,seekBar.getMax()+ 1);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    try {
                        // Fires for user drags and also when onParagraphChange or showTTS change
                        // the progress, so the label follows playback as well as the thumb.
                        updateParagraphLabel(seekBar.getProgress() + 1, seekBar.getMax()+ 1);
                    }catch (Throwable t) {
                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ce.setInternalException(t);
                        ReaderManager.reportError(ce);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    try {
                        // Only the end of a drag reaches the host, so positions passed through
                        // mid-drag and programmatic updates never call onSeekBarChanged; the index
                        // sent is 0-based.
                        textToSpeechCallback.onSeekBarChanged(seekBar.getProgress());

                    }catch (Throwable t) {
                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ce.setInternalException(t);
                        ReaderManager.reportError(ce);
                    }
                }
            });
        }catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * sets up the language translations
     */
    private void setUpLanguageTranslations() {
        try{
            PSLanguageTranslations psLanguageTranslations = PSLanguageTranslations.getInstance();
            if(psLanguageTranslations!=null){
                // Each text is replaced only by a non-empty translation; otherwise the layout's
                // own text stays.
                if(psLanguageTranslations.textToSpeechTitle!=null && !TextUtils.isEmpty(psLanguageTranslations.textToSpeechTitle)){
                    tvTitle.setText(psLanguageTranslations.textToSpeechTitle);
                }
                if(psLanguageTranslations.textToSpeechDescription!=null && !TextUtils.isEmpty(psLanguageTranslations.textToSpeechDescription)){
                    tvDesc.setText(psLanguageTranslations.textToSpeechDescription);
                }
                if(psLanguageTranslations.close!=null && !TextUtils.isEmpty(psLanguageTranslations.close)){
                    btnClose.setText(psLanguageTranslations.close);
                }
            }
        }catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * resets the play/pause buttons to their default state
     */
    @Override
    public void resetViews(){
        super.resetViews();
        try{
            // Restores the idle state, play shown and pause hidden, without calling
            // togglePlayback, so the host's player is not told anything.
            imgPause.setVisibility(GONE);
            imgPlay.setVisibility(VISIBLE);
        }catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Helper to display the current paragraph and the total count of paragraphs
     *
     * @param currentParagraphPlaying is the index of the paragraph the TTS is at
     * @param totalParagraphs is the total count of the paragraphs numbers in the article
     */
    private void updateParagraphLabel(int currentParagraphPlaying, int totalParagraphs) {
        try{
            // Resource defaults are written first; for (3, 10) the text is "<paragraph> 3/10" and
            // the content description "<paragraph> 3 of 10", the spelled-out form read by screen
            // readers.
            tvCount.setText(mContext.getString(R.string.paragraph) + " " + currentParagraphPlaying + "/" + totalParagraphs);
            tvCount.setContentDescription(mContext.getString(R.string.paragraph) + " " + currentParagraphPlaying + " of " + totalParagraphs);

            PSLanguageTranslations psLanguageTranslations = PSLanguageTranslations.getInstance();
            if(psLanguageTranslations!=null){
                if(psLanguageTranslations.paragraphs!=null && !TextUtils.isEmpty(psLanguageTranslations.paragraphs)){
                    tvCount.setText(psLanguageTranslations.paragraphs + " " + currentParagraphPlaying + "/" + totalParagraphs);
                    // The description is replaced only when both the paragraphs and of
                    // translations exist; with only paragraphs, the text is translated but the
                    // description keeps the resource word and the English " of ".
                    if(psLanguageTranslations.of!=null && !TextUtils.isEmpty(psLanguageTranslations.of)) {
                        tvCount.setContentDescription(psLanguageTranslations.paragraphs + " " + currentParagraphPlaying + " " + psLanguageTranslations.of + " " + totalParagraphs);
                    }
                }
            }
        }catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Set the seekbar seek progress
     */
    public void onParagraphChange(int paragraphIndexPlaying) {
        try{
            // Takes a 0-based index; SeekBar clamps it into 0..max, and the resulting
            // onProgressChanged refreshes the label without notifying the host.
            seekBar.setProgress(paragraphIndexPlaying);
        }catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    public void setTextToSpeechCallback(ITextToSpeechCallback textToSpeechCallback) {
        this.textToSpeechCallback = textToSpeechCallback;
    }

    /**
     * show text to speech
     * @param totalParagraphs the total number of paragraphs parsed from the article
     * @param currentParagraphsPlaying current paragraph playing
     */
    public void showTTS(int totalParagraphs, int currentParagraphsPlaying){
        try{
            // Max is set before progress because SeekBar clamps progress to the current max; 8
            // paragraphs give max 7, and progress 5 then reads 6/8.
            seekBar.setMax(totalParagraphs-1);
            seekBar.setProgress(currentParagraphsPlaying);
            // Reads back the seek bar's clamped values so the label matches what the bar shows.
            tvCount.setText(mContext.getString(R.string.paragraph) + " " + (seekBar.getProgress() + 1) + "/" + (seekBar.getMax() + 1));

            PSLanguageTranslations psLanguageTranslations = PSLanguageTranslations.getInstance();
            if(psLanguageTranslations!=null){
                if(psLanguageTranslations.paragraphs!=null && !TextUtils.isEmpty(psLanguageTranslations.paragraphs)){
                    tvCount.setText(psLanguageTranslations.paragraphs + " " + (seekBar.getProgress() + 1) + "/" + (seekBar.getMax() + 1));
                }
            }
            // The view is shown only after the bar and label hold the new counts.
            showView();
        }catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Change downloadIcon based on the passed audio state
     *
     * @param isBookmarked true when the audio is bookmarked (downloaded)
     */
    public void setBookMarked(boolean isBookmarked) {
        try {
            isBookMarked = isBookmarked;
            // true picks the delete icon and description, false the download ones, so one button
            // serves both actions.
            Drawable imageDrawable = ContextCompat.getDrawable(
                    mContext,
                    isBookmarked ? R.drawable.text_to_speech_delete_white : R.drawable.text_to_speech_download_white
            );

            String imageDescription = isBookmarked
                    ? mContext.getString(R.string.ttsManager_delete_content_description)
                    : mContext.getString(R.string.ttsManager_download_content_description);

            imgDownload.setContentDescription(imageDescription);
            imgDownload.setImageDrawable(imageDrawable);
        }catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    // region interface callback
    public interface ITextToSpeechCallback {
        /**
         * Called with true from the play button and false from the pause button, after the icons
         * have been swapped.
         */
        void togglePlayback(boolean isPlaying);
        void toggleAudioClick();
        /**
         * index is the 0-based seek bar progress at the end of a drag.
         */
        void onSeekBarChanged(int index);
        /**
         * Raised by the close button.
         */
        void onClose();
    }
    // endregion

}
