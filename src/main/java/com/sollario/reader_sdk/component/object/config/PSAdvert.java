/*
 * Serializable holder for advert settings: whether top and bottom bar ads show, plus ad unit and
 * type strings.
 */
package com.sollario.reader_sdk.component.object.config;

import java.io.Serializable;

public class PSAdvert implements Serializable {
    /*
    Necessary Values
    showTopBarAd
    showBottomBarAd
    adUnit
    adType
    */

    public boolean showTopBarAd;

    public boolean showBottomBarAd;

    public String adUnit;

    public String adType;
}
