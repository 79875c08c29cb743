/*
 * Shows a yes/no prompt that asks whether to download an edition, styles it from the reader's
 * styling manager and translations, and saves the answer in the user preferences. initView finds
 * the views, colours them, wires the Yes, No and remember-switch handlers, and then sets text and
 * fonts. Callers read shouldShow and shouldAutoDownload, which look up the showPrompt and
 * autoDownloadOnRead flags. hideView writes the first flag and the Yes handler writes the second.
 * The shared shouldRemember field, driven by the switch, decides what both writes store.
 */
package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SwitchCompat;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericView;
import com.sollario.reader_sdk.component.preferences.ReaderPreferences;
import com.sollario.reader_sdk.component.styling.IStylingManager;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.utilities.Listeners;

@SuppressWarnings({"SameParameterValue", "unused", "WeakerAccess"})
public class DownloadEditionDialog extends BasicComponentView {



    // Found by id in initView. If the layout lacks one it stays null, and applyFonts or
    // setupLanguageTranslations then throws at that label inside its catch, skipping the rest.
    protected TextView tvTitle, tvDesc, tvYes, tvNo, tvRememberDecision;
    protected SwitchCompat switchButton;
    // Page browser config, read here only as the fallback background colour.
    protected PSConfigGenericView mConfig;
    protected IStylingManager mStylingManager;
    protected String editionGuid;

    // Gets complete() on Yes and failed() on No. When null, a tap only hides the view and updates
    // preferences.
    protected Listeners.CompleteFailedListener mDecisionListener;

    public DownloadEditionDialog(@NonNull Context context) {
        super(context);
    }

    public DownloadEditionDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadEditionDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi
    public DownloadEditionDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Gives all five labels the styling manager's secondary font. With no reader manager, styling
    // manager or font, the labels keep their layout fonts; any failure is printed and swallowed.
    protected void applyFonts() {
        try {
            ReaderManager readerManager = ReaderManagerInstance.getInstance();
            if (readerManager != null && readerManager.getStylingManager() != null && readerManager.getStylingManager().getSecondaryFont() != null) {
                Typeface face = readerManager.getStylingManager().getSecondaryFont();
                if (face != null) {
                    tvTitle.setTypeface(face);
                    tvDesc.setTypeface(face);
                    tvYes.setTypeface(face);
                    tvNo.setTypeface(face);
                    tvRememberDecision.setTypeface(face);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.layout_custom_download_view;
    }

    protected static final String FILE_DOWNLOADED_PROMPTS = "downloadedPrompts";
    // Set by the button handlers; true only after Yes.
    protected boolean shouldDownload = false;
    // Starts true, so the decision is remembered unless the switch reports a change to unchecked.
    protected boolean shouldRemember = true;

    // autoDownloadOnRead is written true only by Yes with remember on; showPrompt is written by
    // every hideView.
    public static final String USER_PREF_AUTO_DOWNLOAD = "autoDownloadOnRead";
    public static final String USER_PREF_SHOW_PROMPT = "showPrompt";

    // Returns the stored auto-download flag, or false when it was never written or reading fails.
    // No never writes this key, so it stays false unless Yes was chosen with remember on.
    public boolean shouldAutoDownload() {
        try {
            SharedPreferences prefs = ReaderPreferences.getUserPrefs();
            if (prefs.contains(USER_PREF_AUTO_DOWNLOAD))
                return prefs.getBoolean(USER_PREF_AUTO_DOWNLOAD, false);
        }catch(Throwable e){
            e.printStackTrace();
        }
        return false;
    }

    // A null or empty uniqueId returns true without reading preferences. Otherwise the stored
    // showPrompt is returned, defaulting to true when absent. The key is fixed, so one flag covers
    // every id: after Yes with remember on, showPrompt is false and every non-empty id gets false.
    public boolean shouldShow(String uniqueId) {
        try {
            if (!TextUtils.isEmpty(uniqueId)) {
                SharedPreferences prefs = ReaderPreferences.getUserPrefs();
                if (prefs.contains(USER_PREF_SHOW_PROMPT))
                    return prefs.getBoolean(USER_PREF_SHOW_PROMPT, true);
            }
        }catch(Throwable e){
            e.printStackTrace();
        }
            return true;
    }

    @Override
    public void hideView() {
        try {
            // Runs on every hide, whatever closed the view, before the base class hides it. It
            // stores the inverse of shouldRemember, so remembering (true) stores false and later
            // shouldShow calls return false.
            ReaderPreferences.getUserPrefs().edit().putBoolean(USER_PREF_SHOW_PROMPT, !shouldRemember).apply();
        }catch(Throwable e){
            e.printStackTrace();
        }
        super.hideView();
    }

    @Override
    protected void initView() {
        super.initView();
        try {
            // A null anywhere in this chain throws and is caught at the end, skipping all later
            // setup: no colours, click handlers, text or fonts.
            mConfig = ReaderManagerInstance.getInstance().getConfigManager().getConfig().getPageBrowser();
            mStylingManager = ReaderManagerInstance.getInstance().getStylingManager();

            if (rootView != null && mConfig != null && mStylingManager != null) {
                // The config background colour is only the fallback when the styling manager has
                // no reader_primary_dark value.
                int backgroundColor = mStylingManager.getColor("reader_primary_dark", mConfig.settings.backgroundColor);
                rootView.setBackgroundColor(backgroundColor);
            }
            tvTitle = rootView.findViewById(R.id.tvTitle);
            if (tvTitle != null && mStylingManager != null) {
                tvTitle.setTextColor(mStylingManager.getColor("reader_text_primary", tvTitle.getCurrentTextColor()));
            }
            tvDesc = rootView.findViewById(R.id.tvDesc);
            if (tvDesc != null && mStylingManager != null) {
                tvDesc.setTextColor(mStylingManager.getColor("reader_text_primary", tvDesc.getCurrentTextColor()));
            }
            tvYes = rootView.findViewById(R.id.tvYes);
            if (tvYes != null && mStylingManager != null) {
                tvYes.setTextColor(mStylingManager.getColor("reader_text_primary", tvYes.getCurrentTextColor()));
            }

            tvNo = rootView.findViewById(R.id.tvNo);
            if (tvNo != null && mStylingManager != null) {
                tvNo.setTextColor(mStylingManager.getColor("reader_text_primary", tvNo.getCurrentTextColor()));
            }

            tvRememberDecision = rootView.findViewById(R.id.tvRememberDecision);
            if (tvRememberDecision != null && mStylingManager != null) {
                tvRememberDecision.setTextColor(mStylingManager.getColor("reader_text_primary", tvRememberDecision.getCurrentTextColor()));
            }

            switchButton = rootView.findViewById(R.id.switchButton);
            if (switchButton != null && mStylingManager != null) {
                switchButton.setHighlightColor(mStylingManager.getColor("reader_text_primary", switchButton.getHighlightColor()));

                // In dark mode the thumb is forced to white. mutate() gives this switch its own
                // drawable state so the filter does not tint other views sharing the same
                // drawable.
                if(ReaderManagerInstance.getInstance().isDarkMode()){
                    Drawable drawable = switchButton.getThumbDrawable();
                    if(drawable != null){
                        int thumbColor = Color.WHITE;
                        drawable.mutate().setColorFilter(new PorterDuffColorFilter(thumbColor, PorterDuff.Mode.SRC_ATOP));
                    }
                }
            }

            // Order matters: hideView stores showPrompt first, then the listener runs, and only
            // afterwards is the auto-download flag stored. Code in complete() that calls
            // shouldAutoDownload still sees the earlier value, and if complete() throws, the flag
            // is never written.
            tvYes.setOnClickListener(v -> {
                try {
                    shouldDownload = true;
                    hideView();
                    if (mDecisionListener != null)
                        mDecisionListener.complete();
                    if (shouldRemember) {
                        //Store to Shared Prefs that auto download should occur
                        ReaderPreferences.getUserPrefs().edit().putBoolean(USER_PREF_AUTO_DOWNLOAD, true).apply();
                    }
                }catch(Throwable e){
                    e.printStackTrace();
                }
            });

            // Unlike Yes, this handler writes no auto-download value and has no try, though
            // hideView still stores showPrompt from the switch state.
            tvNo.setOnClickListener(v -> {
                shouldDownload = false;
                hideView();
                if (mDecisionListener != null)
                    mDecisionListener.failed();
            });

            // Keeps shouldRemember in step with the switch. It fires only when the checked state
            // changes, so the field holds its initial true until then.
            switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> shouldRemember = isChecked);



            // Text and fonts come last because they need the labels found above.
            setupLanguageTranslations();
            applyFonts();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Only taps made after this call reach the listener.
    public void setDecisionListener(Listeners.CompleteFailedListener listener) {
        mDecisionListener = listener;
    }

    public void setEditionGuid(String editionGuid) {
        this.editionGuid = editionGuid;
    }

    // Replaces a label's layout text only where its translation is non-empty, so missing strings
    // keep the layout defaults.
    protected void setupLanguageTranslations() {
        try {
            PSLanguageTranslations psLanguageTranslations = PSLanguageTranslations.getInstance();
            if (psLanguageTranslations != null) {
                if (!TextUtils.isEmpty(psLanguageTranslations.downloadEditionTitle))
                    tvTitle.setText(psLanguageTranslations.downloadEditionTitle);
                if (!TextUtils.isEmpty(psLanguageTranslations.downloadEditionDesc))
                    tvDesc.setText(psLanguageTranslations.downloadEditionDesc);
                if (!TextUtils.isEmpty(psLanguageTranslations.yesPlease))
                    tvYes.setText(psLanguageTranslations.yesPlease);
                if (!TextUtils.isEmpty(psLanguageTranslations.noThanks))
                    tvNo.setText(psLanguageTranslations.noThanks);
                if (!TextUtils.isEmpty(psLanguageTranslations.rememberDecision))
                    tvRememberDecision.setText(psLanguageTranslations.rememberDecision);
            }
        }catch(Throwable e){
            e.printStackTrace();
        }
    }
}
