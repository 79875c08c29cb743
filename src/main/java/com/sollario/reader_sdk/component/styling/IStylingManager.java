/*
 * Declares colour lookup and application plus font loading for the reader's theme. Colours are
 * registered whole as PSColor entries or one style at a time through addColorStyle, then read by
 * id, optionally with a style and a default value. The apply methods set a view's background,
 * image tint or text colour from such an id. Fonts are loaded by name and URL, or as the primary
 * and secondary fonts from a context.
 */
package com.sollario.reader_sdk.component.styling;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.Nullable;
import com.sollario.reader_sdk.component.listener.FontLoadListener;

public interface IStylingManager {
    void applyBackgroundColor(View view, String colorId, int defaultValue);
    void applyImageTint(View view, String colorId, int defaultValue);
    void applyTextColor(TextView view, String colorId, int defaultValue);
    int getColor(String id, String style);
    void addColor(PSColor color);
    void addColorStyle(String id, int color, String style);
    void applyColorConfig();
    void applyBackgroundColor(View view, String colorId);
    void applyImageTint(View view, String colorId);
    void applyTextColor(TextView view, String colorId);
    int getColor(String id, int defaultValue);
    Typeface getFont(String fontName);
    Typeface getPrimaryFont();
    Typeface getSecondaryFont();
    void initFonts();
    Typeface[] listFonts();
    void loadFont(String fontName, String fontUrl, @Nullable FontLoadListener listener);
    void loadPrimaryFont(Context context);
    void loadSecondaryFont(Context context);
    void installAllFonts();
    void postInitSetup();
    Color getFontColour(TextView textView);
    void setViewTint(View view, int tint);
    void applyBackgroundColor(View view, String colorId, String style);
    void applyImageTint(View view, String colorId, String style);
    void applyTextColor(TextView view, String colorId, String style);
    int getColor(String id, String style, int defaultValue);
    void applyBackgroundColor(View view, String colorId, String style, int defaultValue);
    void applyImageTint(View view, String colorId, String style, int defaultValue);
    void applyTextColor(TextView view, String colorId, String style, int defaultValue);
    int getColor(String id);
}
