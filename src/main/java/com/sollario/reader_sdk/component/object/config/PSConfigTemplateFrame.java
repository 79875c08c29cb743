package com.sollario.reader_sdk.component.object.config;

import java.io.Serializable;

/**
 * The template (feed) editions' frame config; the config holds it and hands it on.
 */
public class PSConfigTemplateFrame implements Serializable {

    /** Whether a section may grow or shrink to fit its articles. */
    public enum Option {
        Enabled,
        Disabled
    }

    /** Space above and below each section, per orientation and device class. */
    public float sectionTopPaddingPortraitTablet;
    public float sectionBottomPaddingPortraitTablet;
    public float sectionTopPaddingPortraitPhone;
    public float sectionBottomPaddingPortraitPhone;
    public float sectionTopPaddingLandscapeTablet;
    public float sectionBottomPaddingLandscapeTablet;

    public Option sectionAutoGrowPortraitPhone = Option.Disabled;
    public Option sectionAutoGrowPortraitTablet = Option.Disabled;
    public Option sectionAutoGrowLandscapePhone = Option.Disabled;
    public Option sectionAutoGrowLandscapeTablet = Option.Disabled;
    /** How far (percent) a section may grow. */
    public float sectionAutoGrowMaximumPortraitPhone;
    public float sectionAutoGrowMaximumPortraitTablet;
    public float sectionAutoGrowMaximumLandscapePhone;
    public float sectionAutoGrowMaximumLandscapeTablet;

    public Option sectionAutoShrinkLandscapePhone = Option.Disabled;
    public Option sectionAutoShrinkPortraitPhone = Option.Disabled;
    public Option sectionAutoShrinkPortraitTablet = Option.Disabled;

    /** Space below and above each article. */
    public float articleBottomSpacing;
    public float articleTopSpacing;
}
