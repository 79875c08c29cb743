package com.sollario.reader_sdk.component.object.config;

import java.io.Serializable;

/**
 * Settings shared by the configured views: background, text and selection colours and the
 * background's corner radius.
 */
public class PSConfigGenericViewSettings implements Serializable {
    public boolean exists;
    public int backgroundColor;
    public int textColor;
    public int selectionColour;
    public int bkgCornerRadius;
    public int buttonColor;
    public int buttonTextColor;
    public int columns;
}
