package com.sollario.utilities;

import android.graphics.Color;

/**
 * Colour helpers shared by the SDK's config parsers and views.
 */
public final class ColourUtils {

    private ColourUtils() {
    }

    /**
     * Turns a config colour string ("#RRGGBB", "#AARRGGBB", "RRGGBB", "rgb(r,g,b)" / "rgba(r,g,b,a)"
     * or the brand colour's bare "r,g,b")
     * into a colour int. A colour that the config leaves out (null or empty) is Color.TRANSPARENT,
     * which the callers take as "no colour". Throws IllegalArgumentException for anything else.
     */
    public static int convertRgbToColour(String colour) {
        if (colour == null || colour.trim().isEmpty()) {
            return Color.TRANSPARENT;
        }
        String value = colour.trim();
        String lower = value.toLowerCase(java.util.Locale.ROOT);
        if (lower.startsWith("rgb") || lower.indexOf(',') > 0) {
            String inner = lower.startsWith("rgb") ? lower.substring(lower.indexOf('(') + 1, lower.lastIndexOf(')')) : lower;
            String[] parts = inner.split(",");
            int r = Integer.parseInt(parts[0].trim());
            int g = Integer.parseInt(parts[1].trim());
            int b = Integer.parseInt(parts[2].trim());
            int a = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
            return Color.argb(a, r, g, b);
        }
        if (!value.startsWith("#")) {
            value = "#" + value;
        }
        return Color.parseColor(value);
    }
}
