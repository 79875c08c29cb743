package com.sollario.reader_sdk.component.sharing;

import android.content.Context;
import android.net.Uri;
import android.view.View;

/**
 * Shares a page or article (a link, optionally with an image) and sends e-mail.
 */
public interface ISharingManager {
    void share(Context context, String title, String description, String link, View root);

    void share(Context context, String title, String description, String link, Uri image, View root);

    void email(Context context, String recipient, String subject, String message);

    /** Share links then go through the url mask (the host the links of the templates name). */
    void enableUrlMasking(boolean enabled);

    /** The mask while masking is on, else null. */
    String getUrlMask();

    void setUrlMask(String urlMask);
}
