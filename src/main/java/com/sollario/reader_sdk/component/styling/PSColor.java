package com.sollario.reader_sdk.component.styling;

import java.util.HashMap;

/**
 * A named colour of the reader's theme and its value for each style: "default" (light), "dark",
 * and state styles such as "darkACTIVE".
 */
public class PSColor {

    private final String mId;
    private final HashMap<String, Integer> mStyles = new HashMap<>();

    private PSColor(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    /** The colour for the style, or null when the colour has no value for it. */
    public Integer getColor(String style) {
        return mStyles.get(style);
    }

    public void addStyle(String style, int color) {
        mStyles.put(style, color);
    }

    /** Builds a colour from its default (light) value and its other styles. */
    public static class PSColorBuilder {
        private final PSColor mColor;

        public PSColorBuilder(String id, int defaultColor) {
            mColor = new PSColor(id);
            mColor.addStyle("default", defaultColor);
        }

        public PSColorBuilder addDarkStyle(int color) {
            mColor.addStyle("dark", color);
            return this;
        }

        public PSColorBuilder addStyle(String style, int color) {
            mColor.addStyle(style, color);
            return this;
        }

        public PSColor build() {
            return mColor;
        }
    }
}
