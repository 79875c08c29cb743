/*
 * Adds text-to-speech playback, a font adjuster panel and popup-specific actions to the reader
 * container for popup pages. Text-to-speech data for the visible popup is parsed on demand by
 * getTTsData and cached in ttsDataMap. togglePlayback, onSeekBarChanged, toggleAudioClick and
 * handleTextToSpeech all start from that data. Playback begins only after requestAudioFocus is
 * granted, and onClose, onPause and onDestroy stop the player. Panel visibility and playback
 * changes are broadcast as Actions carrying the edition GUID, while handleAction routes incoming
 * ones. Most methods catch Throwable and report it as a ContentException through
 * ReaderManager.reportError instead of letting it escape.
 */
package com.sollario.reader_sdk.activity.popups;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sollario.downloads.cache.BufferedDiskBasedCache;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.fontadjuster.FontAdjusterView;
import com.sollario.reader_sdk.component.object.config.PSConfigFloatingMenu;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.text_to_speech.PSTextToSpeechView;
import com.sollario.reader_sdk.component.text_to_speech.TTSData;
import com.sollario.reader_sdk.component.text_to_speech.TTSDataList;
import com.sollario.reader_sdk.component.text_to_speech.TTSDataParser;
import com.sollario.reader_sdk.component.text_to_speech.TTSPlayer;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.fragment.page.popup.PopupPageFragment;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract popup reader screen that acts as the text-to-speech view's callback, the player's
 * callback and an action listener. Subclasses supply the remaining reader behaviour.
 */
public abstract class PopupContainerActivity extends ReaderContainerActivity implements IActionListener, PSTextToSpeechView.ITextToSpeechCallback, TTSPlayer.TTSPlayerCallback {

    // <editor-fold defaultstate="collapsed" desc="Members">
    public final static String TAG = "PS_" + PopupContainerActivity.class.getSimpleName();
    /**
     * Parsed text-to-speech data. getTTsData stores entries under the filename key derived from
     * the page's share link. onParagraphChange updates the entry found under the id reported by
     * the player.
     */
    protected Map<String, TTSData> ttsDataMap = new HashMap<>();
    /**
     * Popup page id, filled by setupArguments from the launching intent or from the initial
     * content options.
     */
    protected String mPopupId;

    //Views
    protected FontAdjusterView mFontAdjuster;
    /**
     * Looked up in setupViews and may be null if the layout lacks the view, so every use outside
     * onClose is null-checked.
     */
    protected PSTextToSpeechView mTextToSpeechView;
    /**
     * Obtained from ReaderManagerInstance in setupViews and dropped in onDestroy after its
     * callback is cleared.
     */
    protected TTSPlayer ttsPlayer;

    /**
     * System audio service, set in setupViews; requestAudioFocus assumes it is already set.
     */
    protected AudioManager audioManager = null;
    protected AudioAttributes audioAttributes = null;
    /**
     * Focus listener that doubles as the token releaseAudioFocus abandons; it is replaced on every
     * focus request.
     */
    protected AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = null;
    /**
     * Built only on Android O and later; stays null on older versions.
     */
    protected AudioFocusRequest audioFocusRequest;
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Prefs">
    @Override
    protected String getEditionPrefsKey() {
        return "edition_openedarticles";
    }

    @Override
    protected String getRenewEditionFileName() {
        return "renewal_popupcontainerfilename";
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Base Methods">
    @Override
    public void onPageReadComplete(boolean success) {
        // The outer catch covers a failure to submit the task, and the inner one covers failures
        // inside the task, which runs later on the UI thread.
        try{
            PSThreadManager.getInstance().submitOnUiThread(() -> {
                try{
                    // Nothing happens on failure or when there is no text-to-speech view. On
                    // success the player controls are reset and TTS_PLAY_COMPLETES is broadcast
                    // with FLAG true.
                    if (success && mTextToSpeechView != null) {
                        mTextToSpeechView.resetViews();

                        if (success) {
                            Action action = new Action(Action.ActionName.TTS_PLAY_COMPLETES, TAG);
                            action.addParam(Action.ActionParam.FLAG, true);
                            action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
                            ReaderManagerInstance.getInstance().getActionManager().notify(action);
                        }
                    }
                } catch (Throwable e) {
                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ce.setInternalException(e);
                    ReaderManager.reportError(ce);
                }
            });
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void togglePlayback(boolean play) {
        try{
            // Without data for the current page (not a popup fragment, or no content object),
            // neither the player nor listeners are touched.
            TTSData ttsData = getTTsData();
            if (ttsData != null) {
                if (play) {
                    // Seeks to the stored paragraph index first, so play resumes where
                    // onParagraphChange last left it. Actual playback starts inside
                    // requestAudioFocus and only if focus is granted.
                    ttsPlayer.seekTo(ttsData.getPosition());
                    requestAudioFocus(ttsData);
                } else {
                    if (ttsPlayer != null) {
                        ttsPlayer.stopTTS(ttsData.getId(), false);
                    }
                }
                // The toggle action is broadcast with the requested flag even when focus is later
                // refused, because requestAudioFocus reports no result back.
                Action action = new Action(Action.ActionName.TTS_TOGGLE_PLAY, TAG);
                action.addParam(Action.ActionParam.FLAG, play);
                action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onSeekBarChanged(int progress) {
        try{
            // The seek value is forwarded to the player under the current data's id and then
            // echoed to listeners as TTS_SEEKBAR_CHANGED.
            TTSData ttsData = getTTsData();
            if (ttsData != null) {
                ttsPlayer.onSeekBarChange(ttsData.getId(), progress);
                Action action = new Action(Action.ActionName.TTS_SEEKBAR_CHANGED, TAG);
                action.addParam(Action.ActionParam.TTS_SEEK_VALUE, progress);
                action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void toggleAudioClick() {
        try{
            // One listener serves both the save and the remove call. Each callback re-reads the
            // saved state after the operation, and that state, not the operation requested, picks
            // the message.
            IContentManager.IContentListener childListener = new IContentManager.IContentListener<IContent>() {
                @Override
                public void deliverContent(IContent content) {
                    try{
                        TTSData ttsData = getTTsData();
                        if (ttsData != null) {
                            boolean isTTSAudioSaved = ReaderManagerInstance.getInstance().getTTSManager().isTTSAudioSaved(ttsData.getId()); // re-check the saved state
                            // Posted to the UI thread because it changes the view's bookmark
                            // state.
                            PSThreadManager.getInstance().submitOnUiThread(() -> mTextToSpeechView.setBookMarked(isTTSAudioSaved));
                            Action.ActionName actionName;
                            String toastMessage;
                            String message;
                            PSLanguageTranslations languageTranslations = PSLanguageTranslations.getInstance();

                            // Example: audio was unsaved, so saveTTSAudio ran; on delivery the
                            // state reads saved, giving TTS_SAVED and the saved text. After a
                            // removal it reads unsaved, giving TTS_REMOVED. A non-empty
                            // translation replaces the resource string.
                            if (isTTSAudioSaved) {
                                actionName = Action.ActionName.TTS_SAVED;
                                message = getString(R.string.ttsManager_savedTTS);
                                if (languageTranslations != null && languageTranslations.textToSpeechAudioSaved != null && !TextUtils.isEmpty(languageTranslations.textToSpeechAudioSaved)) {
                                    message = languageTranslations.textToSpeechAudioSaved;
                                }
                                toastMessage = message;
                            } else {
                                actionName = Action.ActionName.TTS_REMOVED;
                                message = getString(R.string.ttsManager_removedTTS);
                                if (languageTranslations != null && languageTranslations.textToSpeechAudioRemoved != null && !TextUtils.isEmpty(languageTranslations.textToSpeechAudioRemoved)) {
                                    message = languageTranslations.textToSpeechAudioRemoved;
                                }
                                toastMessage = message;
                            }
                            PSUtils.displayToast(PopupContainerActivity.this, toastMessage);
                            Action action = new Action(actionName, TAG);
                            action.addParam(Action.ActionParam.TTS_DATA, ttsData);
                            action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
                            ReaderManagerInstance.getInstance().getActionManager().notify(action);
                        }
                    } catch (Throwable e) {
                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ce.setInternalException(e);
                        ReaderManager.reportError(ce);
                    }
                }

                @Override
                public void failed(ContentException exception) {
                    try{
                        TTSData ttsData = getTTsData();
                        if (ttsData != null) {
                            boolean isTTSAudioSaved = ReaderManagerInstance.getInstance().getTTSManager().isTTSAudioSaved(ttsData.getId()); // re-check the saved state
                            // On failure the state did not change. Still saved means a removal
                            // failed and unsaved means a save failed, which selects the matching
                            // failure string and optional translation.
                            String toastMessage = getString(isTTSAudioSaved ? R.string.ttsManager_removeAudioFailed : R.string.ttsManager_saveAudioFailed);
                            PSLanguageTranslations languageTranslations = PSLanguageTranslations.getInstance();
                            if (languageTranslations != null) {
                                if (isTTSAudioSaved) {
                                    if (languageTranslations.textToSpeechAudioRemoveFailed != null && !TextUtils.isEmpty(languageTranslations.textToSpeechAudioRemoveFailed)) {
                                        toastMessage = languageTranslations.textToSpeechAudioRemoveFailed;
                                    }
                                } else {
                                    if (languageTranslations.textToSpeechAudioSaveFailed != null && !TextUtils.isEmpty(languageTranslations.textToSpeechAudioSaveFailed)) {
                                        toastMessage = languageTranslations.textToSpeechAudioSaveFailed;
                                    }
                                }
                            }
                            PSUtils.displayToast(PopupContainerActivity.this, toastMessage);
                        }

                        // The listener's exception is reported even when no text-to-speech data
                        // could be resolved for the toast.
                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ce.setInternalException(exception);
                        ReaderManager.reportError(ce);
                    } catch (Throwable e) {
                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        ce.setInternalException(e);
                        ReaderManager.reportError(ce);
                    }
                }
            };

            // Toggle rule: unsaved audio is saved and saved audio is removed. The outcome is
            // handled asynchronously by childListener.
            TTSData ttsData = getTTsData();
            if (ttsData != null) {
                if (!ReaderManagerInstance.getInstance().getTTSManager().isTTSAudioSaved(ttsData.getId())) {
                    ReaderManagerInstance.getInstance().getTTSManager().saveTTSAudio(ttsData, childListener);
                } else {
                    ReaderManagerInstance.getInstance().getTTSManager().removeTTSAudio(ttsData.getId(), childListener);
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Requests every saved text-to-speech entry. Both callbacks only write to the log: the entry
     * count on success, or the exception message on failure.
     */
    public void getAllTTS() {
        try {
            IContentManager.IContentListener childListener = new IContentManager.IContentListener<TTSDataList>() {
                @Override
                public void deliverContent(TTSDataList savedTTS) {
                    Log.e("Niv", "All saved TTS " + savedTTS.getTtsData().size());
                }

                @Override
                public void failed(ContentException exception) {
                    Log.e("Niv", "ex  " +exception.getMessage() );
                }
            };
            ReaderManagerInstance.getInstance().getTTSManager().getAllSavedTTS(childListener);
        }catch (Throwable e){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void setupViews() {
        // The base setup runs first, outside this try, so its failures are not caught here.
        super.setupViews();
        try{
            // Must be set before requestAudioFocus or releaseAudioFocus can do anything useful;
            // releaseAudioFocus checks for null, requestAudioFocus does not.
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mFontAdjuster = findViewById(R.id.fontadjusterView);
            mTextToSpeechView = findViewById(R.id.textToSpeechView);
            if (mTextToSpeechView != null) {
                // Registers this activity so the view's play, seek, save and close events arrive
                // at togglePlayback, onSeekBarChanged, toggleAudioClick and onClose.
                mTextToSpeechView.setTextToSpeechCallback(this);
            }

            ttsPlayer = ReaderManagerInstance.getInstance().getTtsPlayer(this);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops whatever id is current and detaches this activity as the player's callback before
        // dropping the reference. Audio focus is released afterwards.
        try{
            if (ttsPlayer != null) {
                String id = ttsPlayer.getCurrentId();
                ttsPlayer.stopTTS(id, true);
                ttsPlayer.setTtsPlayerCallback(null);
                ttsPlayer = null;
            }
            releaseAudioFocus();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

        // Kept in a separate try so GONE states are still broadcast when stopping the player
        // fails. super.onDestroy runs last, outside both blocks.
        try{
            handleTTSDialogAction(View.GONE);
            handleFontAdjusterDialogAction(View.GONE);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pausing stops the current item and resets the player controls. super.onPause is always
        // called, even after an error.
        try{
            // stop playback when the screen is paused
            if (ttsPlayer != null) {
                String id = ttsPlayer.getCurrentId();
                ttsPlayer.stopTTS(id, false);

                if (mTextToSpeechView != null) {
                    mTextToSpeechView.resetViews();
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

        super.onPause();
    }

    @Override
    protected PSConfigFloatingMenu getConfigFloatingMenu(){
        try {
            // Popup screens use the articles floating menu configuration. The method returns null
            // when reading it fails.
            return ReaderManagerInstance.getInstance().getConfigManager().getArticlesFloatingMenu();
        }catch (Throwable e){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    @Override
    public void loadContent() {
        try{
            // Defaults apply only when no options were supplied: popup page type plus the fragment
            // class from the class manager. super.loadContent runs either way.
            if (mInitialContentOptions == null) {
                mInitialContentOptions = new ContentOptions();
                mInitialContentOptions.pageType = "popup";
                mInitialContentOptions.fragmentClass = ReaderManagerInstance.getInstance().getClassManager().getPopupsClass();
            }
        }catch(Throwable e){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

        super.loadContent();
    }

    @Override
    protected String getContentUrl(){
        try{
            // Returns the current popup's share link. Falls back to the base URL when the current
            // fragment is not a popup page, has no content object, or an error occurs.
            int currentIndex = mReaderFragment.getCurrentPageIndex();
            Fragment currentFragment = mReaderFragment.getPagesAdapter().getItem(currentIndex);
            if (currentFragment instanceof PopupPageFragment) {
                PopupContentObject article = ((PopupPageFragment) currentFragment).getPopupContentObject();
                if (article != null) {
                    return article.getShareLink();
                }
            }
        }catch(Throwable e){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

        return super.getContentUrl();
    }

    @Override
    public boolean handleAction(Action action) {
        try{
            if (action != null) {
                Action.ActionName actionName = action.getName();
                HashMap<Action.ActionParam, Object> params = action.getParams();
                boolean hasParams = (params != null);
                PSConfigItemState.ITEM_STATE itemState = PSConfigItemState.ITEM_STATE.DEFAULT;
                if (hasParams && params.get(Action.ActionParam.STATE) instanceof PSConfigItemState.ITEM_STATE) {
                    itemState = (PSConfigItemState.ITEM_STATE) params.get(Action.ActionParam.STATE);
                }

                // Returning true consumes the action and skips super.handleAction; a break passes
                // the action on to the base class after local handling.
                switch (action.getName()) {
                    // onBackPressed closes a visible font adjuster first, so CLOSE_VIEW may only
                    // dismiss that panel.
                    case CLOSE_VIEW:
                        onBackPressed();
                        Log.d(TAG, "Action: " + actionName);
                        return true;

                    // This activity broadcasts this action itself from
                    // handleTTSToggleVisibleAction, so it also arrives here. It is only logged
                    // before the base class sees it.
                    case TTS_TOGGLE_VISIBILITY:
                        Log.e("Niv", "VISIBILITY " + action.getParam(Action.ActionParam.VISIBILITY));
                        break;

                    // FLOATING MENU ACTIONS
                    case OPEN_NEXT_PAGE:
                    // Page navigation is left to the base class through the break.
                    case OPEN_PREVIOUS_PAGE:
                        //This action is happening in the base and we dont need to handle it
                        Log.d(TAG, "Action: " +  actionName);
                        break;

                    // Consumed even when there is no reader fragment to show the page browser.
                    case OPEN_PAGEBROWSER:
                        if (mReaderFragment != null) {
                            mReaderFragment.showPageBrowser(R.id.pageBrowser_container);
                        }
                        return true;

                    case OPEN_SAVED_POPUPS:
                        openSavedPopups();
                        Log.d(TAG, "Action: " +  actionName);
                        return true;

                    // A newly loaded edition broadcasts the text-to-speech dialog as hidden, then
                    // lets the base class continue.
                    case EDITION_LOADED:
                        handleTTSDialogAction(View.GONE);
                        break;

                    case FONT_ADJUSTER:
                        handleFontAdjuster(actionName, params);
                        Log.d(TAG, "Action: " + actionName);
                        return true;

                    case TOGGLE_TTS_DIALOG:
                        handleTextToSpeech(actionName, params);
                        Log.d(TAG, "Action: " + actionName);
                        return true;

                    // Text-to-speech data belongs to a single page, so a page change stops
                    // playback and hides both panels before the base class handles it.
                    case PAGE_CHANGED:
                        onClose(); //close the TTS on page changed
                        break;
                }
            }
        }catch(Throwable e){
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

        return super.handleAction(action);
    }

    /**
     * Toggles the text-to-speech panel: show it when hidden and data exists, otherwise hide it and
     * run the full onClose teardown. The action name and params are not read.
     */
    protected void handleTextToSpeech(Action.ActionName actionName, HashMap<Action.ActionParam, Object> params) {
        try{
            if (mTextToSpeechView != null) {
                if (mTextToSpeechView.isHidden()) {
                    TTSData ttsData = getTTsData();
                    if (ttsData != null) {

                        // The item is handed to the player before the panel is shown, so play and
                        // seek events from the panel find it there.
                        ttsPlayer.addItem(-1, ttsData);

                        // The panel is sized by paragraph count and opened at the stored position.
                        // Math.toIntExact throws ArithmeticException for a position outside int
                        // range, which the catch below reports.
                        mTextToSpeechView.showTTS(ttsData.getParagraphs().size(), Math.toIntExact(ttsData.getPosition()));
                        mTextToSpeechView.setBookMarked(ReaderManagerInstance.getInstance().getTTSManager().isTTSAudioSaved(ttsData.getId()));
                        // Showing text-to-speech closes the font adjuster first, so only one panel
                        // is visible at a time.
                        hideFontAdjusterView();
                        handleTTSDialogAction(View.VISIBLE);
                        handleTTSToggleVisibleAction(View.VISIBLE);
                    }
                } else {
                    mTextToSpeechView.hideView();
                    onClose();
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

    }

    /**
     * Toggles the font adjuster the same way, hiding the text-to-speech panel before showing it
     * and broadcasting the new visibility in both directions.
     */
    protected void handleFontAdjuster(Action.ActionName actionName, HashMap<Action.ActionParam, Object> params) {
        try{
            if (mFontAdjuster != null) {
                if (mFontAdjuster.isHidden()) {
                    hideTTSView();
                    mFontAdjuster.showView();
                    handleFontAdjusterDialogAction(View.VISIBLE);
                } else {
                    mFontAdjuster.hideView();
                    handleFontAdjusterDialogAction(View.GONE);
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

    }
    /**
     * Default params come from the reader fragment when one exists. The visibility state and
     * edition GUID are always added.
     */
    protected void handleTTSToggleVisibleAction(int state) {
        try{
            // Passing the current options the user requested
            Action action = new Action(Action.ActionName.TTS_TOGGLE_VISIBILITY, TAG);

            if (mReaderFragment != null) {
                mReaderFragment.addDefaultParams(action);
            }
            action.addParam(Action.ActionParam.VISIBILITY, state);
            action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }
    /**
     * Unlike the text-to-speech toggle, default params come from the action manager, so they do
     * not depend on a reader fragment.
     */
    protected void handleFontAdjusterDialogAction(int state) {
        try{
            // Passing the current options the user requested
            Action action = new Action(Action.ActionName.FONT_ADJUSTER_VISIBILITY_CHANGED, TAG);
            ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(action);
            action.addParam(Action.ActionParam.VISIBILITY, state);
            action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

    }

    /**
     * Broadcasts whether the text-to-speech dialog is shown (View.VISIBLE) or hidden (View.GONE)
     * for the current edition.
     */
    protected void handleTTSDialogAction(int state) {
        try{
            // Passing the current options the user requested
            Action action = new Action(Action.ActionName.TTS_DIALOG_VISIBILITY_CHANGED, TAG);
            ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(action);
            action.addParam(Action.ActionParam.VISIBILITY, state);
            action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

    }

    protected void openSavedPopups() {
        try {
            // Opens the saved-popups screen class supplied by the class manager.
            Intent intent = new Intent(PopupContainerActivity.this, ReaderManagerInstance.getInstance().getClassManager().getSavedPopupsClass());
            if (ReaderManagerInstance.getInstance().getCourierManager() != null) {
                // The edition is passed only when a courier manager exists, keyed by the page
                // collection's edition GUID, and the receiver is told the page type is popup.
                String key = mReaderFragment.getPageCollection().getEditionGuid();
                ReaderManagerInstance.getInstance().getCourierManager().passObjectViaIntent(intent, mCurrentEdition, key);
            }
            intent.putExtra("arg_page_type", "popup");
            // The result comes back under request code 10009.
            startActivityForResult(intent, 10009);
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void setupArguments() {
        // Base arguments are read first. An "arg_pageId" extra on the launching intent then takes
        // precedence over the initial content options' pageId.
        super.setupArguments();
        try{
            // We can pass either intent or arguments
            Intent intent = getIntent();
            if (intent != null) {
                BaseBundle args = intent.getExtras();
                if (args != null) {
                    mPopupId = args.getString("arg_pageId");
                }
            }
            if (mPopupId == null && mInitialContentOptions != null) {
                mPopupId = mInitialContentOptions.pageId;
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="OnClicks">

    @Override
    public void onBackPressed() {
        // Back first closes a visible font adjuster and consumes the press. This path hides the
        // view without broadcasting FONT_ADJUSTER_VISIBILITY_CHANGED.
        try{
            // If Font Adjust is open just close it
            if (mFontAdjuster != null && mFontAdjuster.getVisibility() == View.VISIBLE) {
                mFontAdjuster.hideView();
                return;
            }
            super.onBackPressed();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }

    }

    /**
     * Hides the font adjuster and broadcasts GONE only when it is actually showing, so repeated
     * calls send nothing.
     */
    protected void hideFontAdjusterView(){
        try{
            if (mFontAdjuster != null && !mFontAdjuster.isHidden()) {
                mFontAdjuster.hideView();
                handleFontAdjusterDialogAction(View.GONE);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Same guard for the text-to-speech panel. Unlike onClose, it leaves the player running.
     */
    protected void hideTTSView(){
        try{
            if (mTextToSpeechView != null && !mTextToSpeechView.isHidden()) {
                mTextToSpeechView.hideView();
                handleTTSDialogAction(View.GONE);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    // note: This is also the method when stopping the player
    @Override
    public void onClose() {
        // Stops the player, hides both panels, broadcasts GONE for the text-to-speech dialog, the
        // text-to-speech toggle and the font adjuster, resets the controls and releases audio
        // focus.
        try{
            if (ttsPlayer != null) {
                ttsPlayer.stopTTS();
            }
            if (mTextToSpeechView != null) {
                if (!mTextToSpeechView.isHidden()) {
                    mTextToSpeechView.hideView();
                }

                // These GONE broadcasts are sent whether or not the panel was showing, which
                // onClose relies on to bring listeners back in sync.
                handleTTSDialogAction(View.GONE);
                handleTTSToggleVisibleAction(View.GONE);
            }

            if (mFontAdjuster != null) {
                if (!mFontAdjuster.isHidden()) {
                    mFontAdjuster.hideView();
                }
                handleFontAdjusterDialogAction(View.GONE);
            }

            mTextToSpeechView.resetViews();

            // Focus is given back after the player stops, so other apps can resume their audio.
            releaseAudioFocus();
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onParagraphChange(String id, int index) {
        try{
            if (ttsDataMap.get(id) != null) {
                ttsDataMap.get(id).setPosition(index);
            }

            if (mTextToSpeechView != null) {
                // Moves the panel's paragraph indicator.
                mTextToSpeechView.onParagraphChange(index);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Audio Focus">

    void requestAudioFocus(final TTSData ttsData) {
        try{
            // The listener ignores focus changes, so losing focus later does not pause playback
            // here. Each call replaces the previous listener, and releaseAudioFocus abandons only
            // the latest.
            audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) { }
            };

            int result;
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            // AudioFocusRequest exists only from Android O (API 26). Older versions use the
            // stream-based overload with STREAM_MUSIC.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setAcceptsDelayedFocusGain(false)
                        .setFocusGain(AudioManager.AUDIOFOCUS_GAIN)
                        .setOnAudioFocusChangeListener(audioFocusChangeListener)
                        .build();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                result = audioManager.requestAudioFocus(audioFocusRequest);
            } else {
                result = audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }

            // Delayed gain is disabled, so the result is either granted or failed. On failure
            // nothing plays and no error is reported.
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                if (ttsPlayer != null) {
                    ttsPlayer.play(ttsData);
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Abandons focus with the listener-based call on all versions. It does nothing if focus was
     * never requested in this activity.
     */
    void releaseAudioFocus() {
        try{
            if (audioManager != null && audioFocusChangeListener != null) {
                audioManager.abandonAudioFocus(audioFocusChangeListener);
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Resolves the current popup page's text-to-speech data. Returns null when the current
     * fragment is not a PopupPageFragment, it has no content object, or anything throws.
     */
    protected TTSData getTTsData() {
        TTSData ttsData = null;
        try{
            int pageIndex = mReaderFragment.getCurrentPageIndex();
            Fragment currentFragment = mReaderFragment.getPagesAdapter().getItem(pageIndex);
            if (currentFragment instanceof PopupPageFragment) {
                PopupContentObject articleObject = ((PopupPageFragment) currentFragment).getPopupContentObject();
                if (articleObject != null) {
                    // The cache key is the filename derived from the page's share link, so
                    // revisiting the same popup reuses the stored data and its position.
                    ttsData = ttsDataMap.get(BufferedDiskBasedCache.getFilenameForKey(articleObject.getShareLink()));
                    // On a cache miss the content object is parsed. Example: first visit, no
                    // entry, so it is parsed, given an image if missing, stored and returned; the
                    // second visit returns the stored object.
                    if (ttsData == null) {
                        ttsData = TTSDataParser.parseTTSContent(articleObject);
                        if (ttsData != null) {
                            // Kept in its own try so a failure while filling in the image does not
                            // discard the parsed data.
                            try {
                                // When the parsed data has no image, the current PopupPage's
                                // non-empty thumbnail URL is used instead.
                                if (ttsData.getImage() == null || TextUtils.isEmpty(ttsData.getImage())) {
                                    BaseReaderPage tempCurrentPage = mReaderFragment.getCurrentPage();
                                    if (tempCurrentPage instanceof PopupPage) {
                                        PopupPage page = (PopupPage) tempCurrentPage;
                                        if (page.getThumbnailUrl() != null && !TextUtils.isEmpty(page.getThumbnailUrl())) {
                                            ttsData.setImage(page.getThumbnailUrl());
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                ce.setInternalException(e);
                                ReaderManager.reportError(ce);
                            }
                        }

                        // A null parse result is stored too. HashMap returns null for it, so the
                        // next call parses again.
                        ttsDataMap.put(BufferedDiskBasedCache.getFilenameForKey(articleObject.getShareLink()), ttsData);
                    }

                    // The value is read back from the map under the same key that was just
                    // written.
                    return ttsDataMap.get(BufferedDiskBasedCache.getFilenameForKey(articleObject.getShareLink()));
                }
            }
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    // </editor-fold>
}
