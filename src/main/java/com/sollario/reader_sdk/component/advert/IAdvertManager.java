package com.sollario.reader_sdk.component.advert;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.sollario.reader_sdk.component.object.content.PageZero;

/**
 * Adverts shown on an edition's page zero; ReaderManager builds none by default.
 */
public interface IAdvertManager {
    View makePageZeroAdView(FragmentActivity activity, PageZero page);

    void loadPageZeroAd(ViewGroup container, View adView, PageZero page);
}
