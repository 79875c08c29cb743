package com.melvalor.android.internal.util;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.LogLevel;

import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Matches any single character outside ASCII letters and digits, so a successful find() means
     * the string contains at least one disallowed character.
     */
    private static final Pattern sPatternAlphaNumeric = Pattern.compile("[^a-zA-Z0-9]");

    private static final int TRUNCATION_MAX_LENGTH = 1024;

    /**
     * @return An Android int color, if it can be parsed from the input String, or null
     */
    public static @Nullable Integer colorFromHexString(@NonNull String colorString) {
        Integer androidIntColor;
        // Only "#RRGGBB" (7 chars) and "#RRGGBBAA" (9 chars) are accepted. Anything else,
        // including null, is logged and yields null.
        if (colorString != null && colorString.startsWith("#") &&
                (colorString.length() == 7 || colorString.length() == 9 )) {
            try {
                String colorStringFormatted = colorString;
                // For example, "#11223380" becomes "#80112233".
                if (colorString.length() == 9) {
                    // input is #RRGGBBAA, Android Color expects #AARRGGBB
                    colorStringFormatted = "#" + colorString.substring(7,9) +
                            colorString.substring(1, 7);
                }
                androidIntColor = Color.parseColor(colorStringFormatted);
            }
            catch (Exception e) {
                // The reordered string is rebuilt for the log because the one from the try block
                // is out of scope here.
                Logger.log(LogLevel.WARN, "Color", null, "Unable to parse color: ", colorStringFormatted(colorString));
                androidIntColor = null;
            }
        } else {
            Logger.log(LogLevel.WARN, "Color", null, "Not supported: ", colorString);
            androidIntColor = null;
        }
        return androidIntColor;
    }

    /**
     * Applies the same reordering as colorFromHexString; 7-character input is returned unchanged.
     */
    private static String colorStringFormatted(String colorString) {
        if (colorString.length() == 9) {
            return "#" + colorString.substring(7, 9) + colorString.substring(1, 7);
        }
        return colorString;
    }

    /**
     * Null and "" are invalid; a whitespace-only string counts as valid.
     */
    public static boolean isValid(@Nullable CharSequence str) {
        return str != null && str.length() > 0;
    }

    /**
     * Regex pattern matching a string for only alphanumeric values.
     *
     * @return true if string is null or empty, or composed only of valid chars
     */
    public static boolean onlyAlphaNumericCharsInString(@Nullable String str) {
        return !StringUtil.isValid(str) || !sPatternAlphaNumeric.matcher(str).find();
    }

    /**
     * Trims white space around a string, logging if anything was trimmed.
     *
     * @param name The human-readable name the string represents
     * @param str The string to trim. If null, will be ignored.
     * @return trimmed string, or null if it was null
     */
    @Nullable
    public static String trimString(@NonNull String name, @Nullable String str) {
        String strTrimmed = null;
        if (str != null) {
            // trim() strips leading and trailing characters up to U+0020, control characters
            // included.
            strTrimmed = str.trim();
            if (str.length() != strTrimmed.length()) {
                Logger.log(LogLevel.INFO, "StringUtil", null, "Trimmed white space around ", name);
            }
        }
        return strTrimmed;
    }

    /**
     * Truncates the string to TRUNCATION_MAX_LENGTH characters, logging if truncated.
     */
    public static @Nullable String truncate(@NonNull String name, @Nullable String str) {
        // Length counts UTF-16 code units, and the first 1024 are kept. The name argument only
        // appears in the log message.
        if (str == null || str.length() <= TRUNCATION_MAX_LENGTH) return str;
        Logger.log(LogLevel.WARN, "StringUtil", null, "Truncating ", name,
                " to length ", Integer.toString(TRUNCATION_MAX_LENGTH), " before sending");
        return str.substring(0, TRUNCATION_MAX_LENGTH);
    }
}
