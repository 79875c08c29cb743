package com.sollario.reader_sdk.component.object.config;

import java.io.Serializable;

/**
 * Colours of a navigation bar's tabs: the selection line, the selected tab's text and the other
 * tabs' text (0 when not set).
 */
public class PSConfigTabBarSettings implements Serializable {
    public int mHairlineColor;
    public int mSelectedTabTextColor;
    public int mTabTextColor;
}
