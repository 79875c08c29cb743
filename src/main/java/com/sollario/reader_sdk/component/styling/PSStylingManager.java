/*
 * Keeps the reader's colour palette and typefaces and applies them to Android views. The
 * constructor reads day and night colours from resources, postInitSetup turns them and the nav bar
 * and footer config into PSColor entries in mColours, and getColor resolves an id and style
 * against that map, the dark-mode flag and an optional caller default, with black as the last
 * resort. The apply overloads all funnel into the four-argument versions. initFonts must run
 * before getFont or loadFont because it creates mFontsHandler, and it restores the font paths that
 * loadFont saved after downloads.
 */
package com.sollario.reader_sdk.component.styling;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.android.volley.Cache;
import com.sollario.downloads.components.BaseError;
import com.sollario.downloads.interfaces.Listeners;
import com.sollario.fonts.FontCache;
import com.sollario.fonts.FontsHandler;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.config.IConfigManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.IDownloadsManager;
import com.sollario.reader_sdk.component.listener.FontLoadListener;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.reader_sdk.widget.CircularProgressBar;
import com.sollario.utilities.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class PSStylingManager extends BaseManager implements IStylingManager {

    public static final String TAG = "PSStylingManager";
    /**
     * Name of the SharedPreferences file that maps a font name to a cached font file path;
     * saveCustomFont writes it and initFonts reads it back whole.
     */
    protected static final String FILE_FONTS = "customFonts";
    /**
     * Created only in initFonts; its mFontsMap maps font names to file paths and is read by
     * getFont and loadFont, so both need initFonts to have run first.
     */
    protected FontsHandler mFontsHandler;
    protected Application mApplication;
    protected IDownloadsManager mDownloadsManager;
    protected IConfigManager mConfigManager;
    /**
     * Palette keyed by colour id, where each PSColor holds one value per style name; filled by
     * postInitSetup, addColor and addColorStyle, and getColor returns black for any id missing
     * here.
     */
    protected HashMap<String, PSColor> mColours;
    /**
     * Set by loadPrimaryFont, replaced in initFonts by a saved custom font, and replaced by
     * loadFont whenever the requested name matches "primary" ignoring case.
     */
    protected Typeface mPrimaryFont;
    protected Typeface mSecondaryFont;


    /**
     * The resource colours read in the constructor are used only as the values postInitSetup
     * registers in mColours, so later changes to these fields do not reach the palette until
     * postInitSetup runs again.
     */
    protected int mColorPrimary;
    protected int mColorPrimaryDark;
    protected int mColorSecondary;

    protected int mColorNightPrimary;
    protected int mColorNightPrimaryDark;
    protected int mColorNightSecondary;

    protected int mTextColorPrimary;
    protected int mTextColorPrimaryDark;

    protected int mTextColorNightPrimary;
    protected int mTextColorNightPrimaryDark;

    protected int mTextColorSecondary;
    protected int mTextColorNightSecondary;

    protected int mIconColorPrimary;
    protected int mIconColorNightPrimary;

    protected int mIconColorSecondary;
    protected int mIconColorNightSecondary;

    /**
     * Takes the application, downloads manager and config manager from the reader manager; the
     * palette map stays empty until postInitSetup, addColor or addColorStyle fill it.
     */
    public PSStylingManager(IReaderManager readerManager) {
        super(readerManager);
        this.mApplication = readerManager.getApplicationContext();
        this.mDownloadsManager = readerManager.getDownloadsManager();
        this.mConfigManager = readerManager.getConfigManager();
        this.mColours = new HashMap<>();

        //Setup Colours
        this.mColorPrimary = mApplication.getResources().getColor(R.color.colorPrimary);
        this.mColorPrimaryDark = mApplication.getResources().getColor(R.color.colorPrimaryDark);
        this.mColorSecondary = mApplication.getResources().getColor(R.color.colorSecondary);

        this.mColorNightPrimary = mApplication.getResources().getColor(R.color.color_nightPrimary);
        this.mColorNightPrimaryDark = mApplication.getResources().getColor(R.color.color_nightPrimaryDark);
        this.mColorNightSecondary = mApplication.getResources().getColor(R.color.color_nightSecondary);

        this.mTextColorPrimary = mApplication.getResources().getColor(R.color.textColorPrimary);
        this.mTextColorPrimaryDark = mApplication.getResources().getColor(R.color.textColorPrimary);

        this.mTextColorNightPrimary = mApplication.getResources().getColor(R.color.textColor_nightPrimary);
        this.mTextColorNightPrimaryDark = mApplication.getResources().getColor(R.color.textColor_nightPrimaryDark);

        this.mTextColorSecondary = mApplication.getResources().getColor(R.color.colorSecondary);
        this.mTextColorNightSecondary = mApplication.getResources().getColor(R.color.color_nightSecondary);

        this.mIconColorPrimary = mApplication.getResources().getColor(R.color.iconColorPrimary);
        this.mIconColorNightPrimary = mApplication.getResources().getColor(R.color.iconColor_nightPrimary);

        this.mIconColorSecondary = mApplication.getResources().getColor(R.color.iconColorSecondary);
        this.mIconColorNightSecondary = mApplication.getResources().getColor(R.color.iconColor_nightSecondary);
    }

    /**
     * Prefixes the style with "dynamic" when a default colour was given and the style is not dynamic yet.
     *
     * @param style        the requested style
     * @param defaultColor the default colour, Integer.MAX_VALUE when none
     * @return the style to resolve the colour with
     */
    private String checkDynamicStyle(String style, int defaultColor) {
        String newStyle = style;
        // The sentinel test comes first, so a null style with no default short-circuits before
        // startsWith is reached; for example style "active" with default 0xFF112233 becomes
        // "dynamicactive", while the same style with Integer.MAX_VALUE stays "active".
        if (defaultColor != Integer.MAX_VALUE && !style.startsWith("dynamic")) {
            newStyle = "dynamic" + style;
        }
        return newStyle;
    }

    /**
     * Overrides Existing
     *
     * @param color the colour to register under its id
     */
    @Override
    public void addColor(PSColor color) {
        mColours.put(color.getId(), color);
    }

    /**
     * Adds a style to the colour with the given id.
     *
     * @param id    the colour id
     * @param color the colour value for the style
     * @param style the style name
     */
    @Override
    public void addColorStyle(String id, int color, String style) {
        // Colours already in the map keep the new style. A newly built colour is stored under the
        // id.
        PSColor psColor = mColours.get(id);
        if (psColor == null) {
            psColor = new PSColor.PSColorBuilder(id, color).build();
            mColours.put(id, psColor);
        }
        psColor.addStyle(style, color);
    }

    @Override
    public void applyColorConfig() {

    }

    @Override
    public void applyBackgroundColor(View view, String colorId) {
        // A null style makes getColor choose the "dark" or "default" entry purely from the current
        // mode.
        applyBackgroundColor(view, colorId, null);
    }

    @Override
    public void applyImageTint(View view, String colorId) {
        applyImageTint(view, colorId, null);
    }

    @Override
    public void applyTextColor(TextView view, String colorId) {
        applyTextColor(view, colorId, null);
    }

    @Override
    public int getColor(String id, int defaultValue) {
        // Uses the bare "dynamic" style, so a supplied default wins in light mode and whenever the
        // colour has a "dynamic" entry, as getColor traces below.
        return getColor(id, "dynamic", defaultValue);
    }

    /**
     * These two strings are the keys used by null-style lookups and as the fallback filter in
     * getColor, so PSColor entries must carry styles under the same names.
     */
    protected String getColorStyle() {
        if (isDarkMode()) {
            return "dark";
        }
        return "default";
    }

    /* --------------- FONT MANAGER ----------------*/

    @Override
    public Typeface getFont(String fontName) {
        Typeface font = null;
        // The two built-in names are matched ignoring case and served from the fields; every other
        // name must already be in mFontsMap, through a restore or a download, otherwise null is
        // returned.
        if (FONT_NAME.PRIMARY.getFontName().equalsIgnoreCase(fontName)) {
            font = mPrimaryFont;
        } else if (FONT_NAME.SECONDARY.getFontName().equalsIgnoreCase(fontName)) {
            font = mSecondaryFont;
        } else {
            if (mFontsHandler.mFontsMap.containsKey(fontName)) {
                font = FontCache.get(mFontsHandler.mFontsMap.get(fontName), mApplication, true);
            }
        }
        return font;
    }

    @Override
    public Typeface getPrimaryFont() {
        return mPrimaryFont;
    }

    @Override
    public Typeface getSecondaryFont() {
        return mSecondaryFont;
    }

    @Override
    public void initFonts() {
        try {
            // Bundled resource fonts load first so the saved overrides below can replace them; an
            // override that FontCache cannot load leaves the bundled font in place.
            loadPrimaryFont(mApplication);
            loadSecondaryFont(mApplication);
            mFontsHandler = new FontsHandler(mApplication);
            SharedPreferences sharedPreferences = mApplication.getSharedPreferences(FILE_FONTS, Context.MODE_PRIVATE);
            // Each stored entry is a font name mapped to the file path saveCustomFont wrote after
            // a download; they are merged into the handler's map so getFont and loadFont see them.
            Map map = sharedPreferences.getAll();
            if (!map.isEmpty()) {
                mFontsHandler.mFontsMap.putAll(map);

                // The lookups here use the exact lower-case enum strings, so only fonts saved
                // under exactly "primary" or "secondary" replace the bundled ones at startup.
                if (mFontsHandler.mFontsMap.containsKey(FONT_NAME.PRIMARY.getFontName())) {
                    Typeface primaryFont = FontCache.get(mFontsHandler.mFontsMap.get(FONT_NAME.PRIMARY.getFontName()), mApplication, false);
                    if (primaryFont != null) {
                        mPrimaryFont = primaryFont;
                    }
                }

                if (mFontsHandler.mFontsMap.containsKey(FONT_NAME.SECONDARY.getFontName())) {
                    Typeface secondaryFont = FontCache.get(mFontsHandler.mFontsMap.get(FONT_NAME.SECONDARY.getFontName()), mApplication, false);
                    if (secondaryFont != null) {
                        mSecondaryFont = secondaryFont;
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, including one in the resource font loads, is reported instead of
            // thrown, so startup continues with whatever fonts were set before the error.
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Reads the global reader singleton on every call, so colour lookups follow mode changes
     * without rebuilding the palette.
     */
    protected boolean isDarkMode() {
        return ReaderManagerInstance.getInstance().isDarkMode();
    }

    @Override
    public Typeface[] listFonts() {
        return new Typeface[0];
    }

    @Override
    public void loadFont(final String fontName, String fontUrl, @Nullable FontLoadListener listener) {
        try {
            // This check runs inside the try, so if it throws, the error is reported and passed to
            // the listener like any other failure.
            ThreadUtils.checkForUiThread();
            if (!TextUtils.isEmpty(fontName) && !TextUtils.isEmpty(fontUrl)) {
                // Three paths: a name already in mFontsMap is served from FontCache, a
                // flutter_assets path is loaded from the app assets, and anything else is
                // downloaded; a known name with no listener does nothing further.
                if (mFontsHandler.mFontsMap.containsKey(fontName)) {
                    if (listener != null) {
                        listener.fontLoaded(FontCache.get(mFontsHandler.mFontsMap.get(fontName), mApplication, false));
                        return;
                    }
                } else if (fontUrl.startsWith("flutter_assets")) {
                    // FontCache is tried first, and only when it returns null is the typeface
                    // built directly from the asset path, which here is the whole fontUrl.
                    Typeface typeface = FontCache.get(fontUrl, mApplication, true);
                    if (typeface == null) {
                        typeface = Typeface.createFromAsset(mApplication.getAssets(), fontUrl);
                    }

                    // Only the two built-in names replace the fields; asset fonts are neither
                    // added to mFontsMap nor saved, so getFont cannot find other asset fonts by
                    // name.
                    if (FONT_NAME.PRIMARY.getFontName().equalsIgnoreCase(fontName)) {
                        mPrimaryFont = typeface;
                    } else if (FONT_NAME.SECONDARY.getFontName().equalsIgnoreCase(fontName)) {
                        mSecondaryFont = typeface;
                    }
                    if (listener != null) {
                        listener.fontLoaded(typeface);
                        return;
                    }
                } else {
                    ContentOptions options = new ContentOptions();
                    options.cacheStrategy = "prefer_cache";
                    Listeners.DownloadListener downloadListener = new Listeners.DownloadListener() {
                        @Override
                        public void onAddedToDownloadQueue() {
                            //Dont care
                        }

                        @Override
                        public void onSuccess(String requestKey, boolean wasCached, Cache.Entry entry) {
                            try {
                                // The bytes go to the app cache directory under the font name
                                // itself, so loading the same name again overwrites the earlier
                                // file.
                                File fontFile = new File(mApplication.getCacheDir() + "/" + fontName);
                                FileOutputStream fileOutputStream = new FileOutputStream(fontFile);
                                fileOutputStream.write(entry.data, 0, entry.data.length);
                                fileOutputStream.flush();
                                fileOutputStream.close();

                                //Cache font for usage
                                Typeface typeface = FontCache.get(fontFile.getCanonicalPath(), mApplication, false);

                                //Add key
                                mFontsHandler.mFontsMap.put(fontName, fontFile.getCanonicalPath());

                                if (PSStylingManager.FONT_NAME.PRIMARY.getFontName().equalsIgnoreCase(fontName)) {
                                    mPrimaryFont = typeface;
                                } else if (PSStylingManager.FONT_NAME.SECONDARY.getFontName().equalsIgnoreCase(fontName)) {
                                    mSecondaryFont = typeface;
                                }

                                // Persisting the name and path lets initFonts restore this font on
                                // the next start without downloading it again.
                                saveCustomFont(fontName, fontFile.getCanonicalPath());
                                if (listener != null) {
                                    listener.fontLoaded(typeface);
                                }
                            } catch (Throwable throwable) {
                                ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                e.setInternalException(throwable);
                                ReaderManager.reportError(e);
                                if (listener != null) {
                                    listener.failed(e);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String requestKey, BaseError error) {
                            if (listener != null) {
                                // Download failures go only to the listener, when one is given,
                                // and are not passed to reportError.
                                ContentException e = new ContentException(error, TAG);
                                listener.failed(e);
                            }
                        }
                    };
                    // Returns at once; the listener is called later from the download callbacks.
                    mDownloadsManager.download(mApplication, fontUrl, options, downloadListener);
                }
            } else if (listener != null) {
                // An empty name or URL fails with a null exception.
                listener.failed(null);
            }
        } catch (Throwable throwable) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(throwable);
            ReaderManager.reportError(e);
            if (listener != null) {
                listener.failed(e);
            }
        }
    }

    @Override
    public void loadPrimaryFont(Context context) {
        try {
            // A failure leaves mPrimaryFont unchanged and is only reported.
            mPrimaryFont = ResourcesCompat.getFont(context, R.font.ps_reader_primary);
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void loadSecondaryFont(Context context) {
        try {
            mSecondaryFont = ResourcesCompat.getFont(context, R.font.ps_reader_secondary);
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void installAllFonts() {

    }

    @Override
    public void postInitSetup() {
        // Each addColor replaces any entry with the same id, so running this again resets these
        // ids and drops styles added to them through addColorStyle.
        addColor(new PSColor.PSColorBuilder("progress_bar", mTextColorPrimary)
                .addDarkStyle(mTextColorNightPrimary)
                .build());

        addColor(new PSColor.PSColorBuilder("reader_primary", mColorPrimary)
                .addDarkStyle(mColorNightPrimary)
                .build());

        addColor(new PSColor.PSColorBuilder("reader_primary_dark", mColorPrimaryDark)
                .addDarkStyle(mColorNightPrimaryDark)
                .build());

        addColor(new PSColor.PSColorBuilder("reader_secondary", mColorSecondary)
                .addDarkStyle(mColorNightSecondary)
                .addStyle("dark" + PSConfigItemState.ITEM_STATE.ACTIVE, mColorSecondary)
                .build());


        addColor(new PSColor.PSColorBuilder("reader_text_primary", mTextColorPrimary)
                .addDarkStyle(mTextColorNightPrimary)
                .build());

        addColor(new PSColor.PSColorBuilder("reader_text_primary_dark", mTextColorPrimaryDark)
                .addDarkStyle(mTextColorNightPrimaryDark)
                .build());

        addColor(new PSColor.PSColorBuilder("reader_text_secondary", mTextColorSecondary)
                .addDarkStyle(mTextColorNightSecondary)
                .build());


        // Header and footer backgrounds take their day colour from the nav bar or footer config
        // when it has settings, otherwise the primary colour; their dark style is always the night
        // primary colour, so the config does not change dark mode.
        int rawDefaultColor = mColorPrimary;
        int rawDefaultDarkStyle = mColorNightPrimary;

        IConfigNavigationBar headerUi = mConfigManager.getReaderNavBarConfig();

        int defaultColor = (headerUi != null && headerUi.getSettings() != null) ? headerUi.getSettings().getBackgroundColor() : rawDefaultColor;

        addColor(new PSColor.PSColorBuilder("reader_header_bg", defaultColor)
                .addDarkStyle(rawDefaultDarkStyle)
                .build());

        rawDefaultColor = mColorPrimary;
        rawDefaultDarkStyle = mColorNightPrimary;

        IConfigNavigationBar footerUi = mConfigManager.getReaderFooter();

        defaultColor = (footerUi != null && footerUi.getSettings() != null) ? footerUi.getSettings().getBackgroundColor() : rawDefaultColor;

        addColor(new PSColor.PSColorBuilder("reader_footer_bg", defaultColor)
                .addDarkStyle(rawDefaultDarkStyle)
                .build());

        // Same active-state key as reader_secondary, mapped here to the night secondary text
        // colour.
        addColor(new PSColor.PSColorBuilder("reader_navbar_text", mTextColorPrimary)
                .addDarkStyle(mTextColorNightPrimary)
                .addStyle("dark" + PSConfigItemState.ITEM_STATE.ACTIVE, mTextColorNightSecondary)
                .build());

        addColor(new PSColor.PSColorBuilder("reader_pagebrowser_bg", mColorSecondary)
                .addDarkStyle(mColorNightSecondary)
                .build());

        addColor(new PSColor.PSColorBuilder("reader_icon_primary", mIconColorPrimary)
                .addDarkStyle(mIconColorNightPrimary)
                .addStyle("dark" + PSConfigItemState.ITEM_STATE.ACTIVE, mIconColorNightSecondary)
                .build());

        addColor(new PSColor.PSColorBuilder("reader_icon_secondary", mIconColorSecondary)
                .addDarkStyle(mIconColorNightSecondary)
                .build());
    }

    @Override
    public Color getFontColour(TextView textView) {
        return null;
    }

    /**
     * The name and path pair is written with apply(), which saves in the background; a later call
     * with the same fontId overwrites the earlier path.
     */
    protected void saveCustomFont(final String fontId, String absoluteFilePath) {
        try {
            SharedPreferences sharedPreferences = mApplication.getSharedPreferences(FILE_FONTS, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putString(fontId, absoluteFilePath).apply();
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void setViewTint(final View view, final int tint) {
        // The change is posted to the view's message queue, so it runs later on the UI thread and
        // the caller may be on any thread; the view types are checked in order and only the first
        // match is tinted.
        view.post(() -> {
            try {
                if (view instanceof ImageView) {
                    ImageView i = ((ImageView) view);
                    i.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP);
                } else if (view instanceof ProgressBar) {
                    ((ProgressBar) view).getIndeterminateDrawable()
                            .mutate()
                            .setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_ATOP));
                } else if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    textView.setTextColor(tint);
                } else if (view instanceof CircularProgressBar) {
                    ((CircularProgressBar) view).setColor(tint);
                } else {
                    // Any other view gets its background drawable filtered; a view with a null
                    // background ends in the catch below and the error is reported.
                    view.getBackground().setColorFilter(new PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_ATOP));
                }
            } catch (Throwable e) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
            }
        });
    }

    @Override
    public void applyBackgroundColor(View view, String colorId, String style) {
        // Integer.MAX_VALUE means there is no caller default, so checkDynamicStyle leaves the
        // style untouched.
        applyBackgroundColor(view, colorId, style, Integer.MAX_VALUE);
    }

    @Override
    public void applyImageTint(View view, String colorId, String style) {
        applyImageTint(view, colorId, style, Integer.MAX_VALUE);
    }

    @Override
    public void applyTextColor(TextView view, String colorId, String style) {
        applyTextColor(view, colorId, style, Integer.MAX_VALUE);
    }

    @Override
    public int getColor(String id, String style, int defaultValue) {
        // An unknown id skips every branch and ends at Color.BLACK.
        PSColor psColor = mColours.get(id);
        if (psColor != null) {
            // With a null style, the entry for the current mode ("dark" or "default") is returned.
            if (style == null) {
                return psColor.getColor(getColorStyle());
            } else if (style.startsWith("dynamic")) {
                // Exact "dynamic": in dark mode with no "dynamic" entry, the "dark" entry is used,
                // else black. Example: in light mode with default 0xFF00FF00 the result is
                // 0xFF00FF00; with Integer.MAX_VALUE it is the "dynamic" entry, else "default".
                if (style.endsWith("dynamic")) {
                    Integer colorVal = psColor.getColor(style);
                    if (isDarkMode() && colorVal == null) {
                        Integer darkVal = psColor.getColor("dark");
                        if (darkVal != null) {
                            return darkVal;
                        }
                    } else if (defaultValue != 0 && defaultValue != Integer.MAX_VALUE) {
                        return defaultValue;
                    }
                    if (colorVal != null) {
                        return colorVal;
                    }
                    if (!isDarkMode()) {
                        Integer defaultVal = psColor.getColor("default");
                        if (defaultVal != null) {
                            return defaultVal;
                        }
                    }
                } else {
                    // For "dynamicX", X is the sub-style: dark mode reads "darkX" and falls back
                    // to "dark", for example "dynamicactive" reads "darkactive"; light mode uses
                    // the caller default when valid, otherwise the "default" entry.
                    String subStyle = style.split("dynamic")[1];
                    Integer colorVal = null;
                    String filter = "default";
                    if (isDarkMode()) {
                        filter = "dark";
                        colorVal = psColor.getColor(filter + subStyle);
                    } else {
                        if (defaultValue != 0 && defaultValue != Integer.MAX_VALUE) {
                            colorVal = defaultValue;
                        }
                    }
                    return colorVal != null ? colorVal : psColor.getColor(filter);
                }
            } else {
                // Any other style is an exact key; a missing key gives black rather than a
                // mode-based fallback.
                Integer newValue = psColor.getColor(style);
                if (newValue != null) {
                    return newValue;
                }
            }
        }
        return Color.BLACK;
    }

    @Override
    public void applyBackgroundColor(View view, String colorId, int defaultValue) {
        // Routes through "dynamic" so the default takes part in the lookup as getColor describes.
        applyBackgroundColor(view, colorId, "dynamic", defaultValue);
    }

    @Override
    public void applyImageTint(View view, String colorId, int defaultValue) {
        applyImageTint(view, colorId, "dynamic", defaultValue);
    }

    @Override
    public void applyTextColor(TextView view, String colorId, int defaultValue) {
        applyTextColor(view, colorId, "dynamic", defaultValue);
    }

    @Override
    public void applyBackgroundColor(View view, String colorId, String style, int defaultValue) {
        // Shared flow of the three four-argument apply methods: adjust the style, resolve the
        // colour, log in debug builds, then paint; a null view does nothing.
        if (view != null) {
            String mStyle = checkDynamicStyle(style, defaultValue);
            int color = getColor(colorId, mStyle, defaultValue);
            if (PSUtils.isDebug()) {
                Log.d(TAG, "applyBackgroundColor id: " + colorId + ", style: " + mStyle);
            }
            view.setBackgroundColor(color);
        }
    }

    @Override
    public void applyImageTint(View view, String colorId, String style, int defaultValue) {
        if (view != null) {
            String mStyle = checkDynamicStyle(style, defaultValue);
            int color = getColor(colorId, mStyle, defaultValue);
            if (PSUtils.isDebug()) {
                Log.d(TAG, "applyImageTint id: " + colorId + ", style: " + mStyle);
            }
            // Unlike the other two, this paints through setViewTint, which posts the change, so
            // the tint appears after this method returns.
            setViewTint(view, color);
        }
    }

    @Override
    public void applyTextColor(TextView view, String colorId, String style, int defaultValue) {
        if (view != null) {
            String mStyle = checkDynamicStyle(style, defaultValue);
            int color = getColor(colorId, mStyle, defaultValue);
            if (PSUtils.isDebug()) {
                Log.d(TAG, "applyTextColor id: " + colorId + ", style: " + mStyle);
            }
            view.setTextColor(color);
        }
    }

    @Override
    public int getColor(String id, String style) {
        // MAX_VALUE keeps any caller default out of the lookup.
        return getColor(id, style, Integer.MAX_VALUE);
    }

    @Override
    public int getColor(String id) {
        // Leads to the mode-based "dark" or "default" lookup with no caller default.
        return getColor(id, null);
    }

    /* --------------- ENUMS ----------------*/

    public enum FONT_NAME {
        /**
         * The names are lower-case strings; getFont and loadFont compare them ignoring case, but
         * initFonts looks up saved fonts with these exact strings.
         */
        PRIMARY("primary"), SECONDARY("secondary");

        private final String mFontName;

        FONT_NAME(String fontNamePrimary) {
            mFontName = fontNamePrimary;
        }

        public String getFontName() {
            return mFontName;
        }
    }


}
