/*
 * Shows a font-size panel whose seek bar previews text sizes in steps of ten above a default, and
 * sends size changes to the reader through the action manager. initView reads the saved size from
 * the user_preferences store, wires the seek bar to progressWasChanged and the save button to
 * onSaveBtnClicked, then applies translated labels. Each seek bar move sends a FONT_RESIZE action
 * with the live size. showView re-syncs the bar from the stored size and uses mDisableCall so that
 * this programmatic move is not sent. Hiding sends FONT_RESIZE with mOriginalFontSize, so closing
 * without saving restores the kept size; saving copies the live size into mOriginalFontSize first.
 * Every step catches Throwable and reports it as a ContentException instead of throwing.
 */
package com.sollario.reader_sdk.component.fontadjuster;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.widget.BasicComponentView;

public class FontAdjusterView extends BasicComponentView {

    private static final String TAG = "PS_" + FontAdjusterView.class.getSimpleName();

    /**
     * Widgets looked up in initView; any of them stays null if the layout lacks its id, and later
     * uses rely on the Throwable catch blocks rather than null checks.
     */
    protected TextView mTitleTV, mDescTV, mFirstTV, mLastTV, mSaveBtn;
    protected View mDivider1, mDivider2;

    /**
     * mOriginalFontSize is the size kept when the panel opened or was last saved,
     * mModifiedFontSize is the size being previewed, and mDefaultFontSize is the size at seek bar
     * progress zero.
     */
    protected int mOriginalFontSize, mModifiedFontSize, mDefaultFontSize;

    protected AppCompatSeekBar mSeekBar;

    protected Typeface mPrimaryFont, mSecondaryFont;

    /**
     * Medium animation duration from the platform resources, read once in initView.
     */
    protected int mDuration;

    public FontAdjusterView(Context context) {
        super(context);
    }

    public FontAdjusterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FontAdjusterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi
    public FontAdjusterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayout() {
        return R.layout.ps_font_adjuster_view;
    }

    @Override
    public void hideView() {
        super.hideView();

        try{
            //Alert that visibility of font resize will change
            Action action = new Action(Action.ActionName.FONT_RESIZE, TAG);
            // Sending mOriginalFontSize rather than the previewed size means a panel dismissed
            // without saving returns the reader to the kept size; the VISIBILITY param sets this
            // resize apart from the previews sent by progressWasChanged.
            action.addParam(Action.ActionParam.FONT_SIZE, mOriginalFontSize);
            action.addParam(Action.ActionParam.VISIBILITY, View.GONE);
            ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(action);
            ReaderManagerInstance.getInstance().getActionManager().notify(action);
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    protected void initView() {
        super.initView();

        try {
            // Everything depends on the inflated layout; with no rootView the fields keep their
            // defaults and no listener is attached.
            if (rootView != null) {
                //Load font preferences for displaying correct text size
                SharedPreferences prefs = getContext().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
                mDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
                mDefaultFontSize = mContext.getResources().getInteger(R.integer.fontadjuster_fontsize_default);
                // Both sizes start from the stored preference, falling back to the resource
                // default, so the preview begins from the size already in use.
                mOriginalFontSize = mModifiedFontSize = prefs.getInt("popupfontsize", mDefaultFontSize);

                mTitleTV = rootView.findViewById(R.id.fontadjuster_title);
                mDescTV = rootView.findViewById(R.id.fontadjuster_desc);

                mDivider1 = rootView.findViewById(R.id.fontadjuster_divider1);
                mFirstTV = rootView.findViewById(R.id.fontadjuster_firsta);
                mSeekBar = rootView.findViewById(R.id.fontadjuster_seekBar);

                mPrimaryFont = ReaderManagerInstance.getInstance().getStylingManager().getPrimaryFont();
                mSecondaryFont = ReaderManagerInstance.getInstance().getStylingManager().getSecondaryFont();


                if(mSeekBar != null){
                    // Each callback wraps its handler so an exception from the action manager is
                    // reported instead of escaping the SeekBar callback.
                    mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            try {
                                progressWasChanged(seekBar, progress, fromUser);
                            } catch (Throwable e) {
                                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                ex.setInternalException(e);
                                ReaderManager.reportError(ex);
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                            //Nothing to do
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                            //Nothing to do
                        }
                    });
                }

                mLastTV = rootView.findViewById(R.id.fontadjuster_lasta);
                mDivider2 = rootView.findViewById(R.id.fontadjuster_divider2);

                mSaveBtn = rootView.findViewById(R.id.fontadjuster_savebtn);

                if(mSaveBtn != null){
                    mSaveBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                onSaveBtnClicked(v);
                            } catch (Throwable e) {
                                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                ex.setInternalException(e);
                                ReaderManager.reportError(ex);
                            }
                        }
                    });
                }

                // Runs last so the title, description and save button have been found before their
                // text is replaced.
                setupLanguage();
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    /**
     * Set by updateProgress just before a programmatic setProgress, so the onProgressChanged call
     * that follows updates mModifiedFontSize but sends no FONT_RESIZE; progressWasChanged clears
     * it on that call.
     */
    protected boolean mDisableCall;

    protected void onSaveBtnClicked(View v){
        // A null view means no real click, so nothing is kept or hidden.
        if (v != null) {
            try {
                //Keep the modified size and hide view
                mOriginalFontSize = mModifiedFontSize;
                // Must follow the assignment above, because hideView sends mOriginalFontSize;
                // swapping the two lines would send the old size and undo the preview the user
                // just saved.
                hideView();

                if (ReaderManagerInstance.getInstance() != null) {
                    //Alert that visibility of font resize settings has changed
                    Action action = new Action(Action.ActionName.FONT_ADJUSTER_VISIBILITY_CHANGED, TAG);
                    action.addParam(Action.ActionParam.VISIBILITY, View.GONE);
                    ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(action);
                    ReaderManagerInstance.getInstance().getActionManager().notify(action);
                }
            } catch (Throwable e) {
                ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ex.setInternalException(e);
                ReaderManager.reportError(ex);
            }
        }
    }

    protected void progressWasChanged(SeekBar seekBar, int progress, boolean fromUser){
        // Each seek bar step adds ten to the default: with a default of 100, progress 3 gives 100
        // + 30 = 130.
        int size = (progress * 10);
        try {
            mModifiedFontSize = mDefaultFontSize + size;

            // The flag swallows exactly one callback, the one raised by updateProgress, after
            // which user moves are sent again.
            if (mDisableCall) {
                mDisableCall = false;
            } else {
                //Applies font without storing preferences
                Action action = new Action(Action.ActionName.FONT_RESIZE, TAG);
                // Unlike the resize sent from hideView, this action carries no VISIBILITY param.
                ReaderManagerInstance.getInstance().getActionManager().addDefaultParams(action);
                action.addParam(Action.ActionParam.FONT_SIZE, mModifiedFontSize);

                ReaderManagerInstance.getInstance().getActionManager().notify(action);
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    protected void setupLanguage(){
        try {
            PSLanguageTranslations psLanguageTranslations = PSLanguageTranslations.getInstance();
            if(psLanguageTranslations != null){
                // Each label keeps its layout text unless a non-empty translation exists.
                if (!TextUtils.isEmpty(psLanguageTranslations.textSizeTitle)) {
                    mTitleTV.setText(psLanguageTranslations.textSizeTitle);
                }
                if (!TextUtils.isEmpty(psLanguageTranslations.textSizeDesc)) {
                    mDescTV.setText(psLanguageTranslations.textSizeDesc);
                }
                if (!TextUtils.isEmpty(psLanguageTranslations.save)) {
                    mSaveBtn.setText(psLanguageTranslations.save);
                }
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }

    @Override
    public void showView() {
        super.showView();
        // Re-synced on every show because the bar may have been left on an unsaved preview when
        // the panel was last dismissed.
        updateProgress();
    }

    protected void updateProgress(){
        //Sync the seek bar with the saved font size
        try {
            SharedPreferences prefs = getContext().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
            // Reloads the kept size from preferences on each show, so a later hideView reverts to
            // whatever is stored.
            mOriginalFontSize = prefs.getInt("popupfontsize", 120);
            int targetProgress = mSeekBar.getProgress();
            // Inverse of progressWasChanged: with a default of 100, a stored 135 gives 35 / 10 = 3
            // after truncation, so the bar shows 130; a size below the default gives a negative
            // progress, which the SeekBar clamps to its minimum.
            int fontSize = (mOriginalFontSize - mDefaultFontSize) / 10;

            // Skipping an unchanged value matters: setProgress with the current value fires no
            // callback, so raising mDisableCall then would leave it set and silence the user's
            // next move.
            if(targetProgress != fontSize) {
                mDisableCall = true;
                mSeekBar.setProgress(fontSize);
            }
        } catch (Throwable e) {
            ContentException ex = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ex.setInternalException(e);
            ReaderManager.reportError(ex);
        }
    }
}
