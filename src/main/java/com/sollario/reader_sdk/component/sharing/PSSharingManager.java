/*
 * Builds ACTION_SEND and ACTION_SENDTO intents and starts them from the caller's context. The url
 * mask is stored here, and getUrlMask hands it out only while masking is on. Any failure while
 * building or starting an intent is caught and passed to ReaderManager.reportError instead of
 * being thrown, so callers learn nothing either way.
 */
package com.sollario.reader_sdk.component.sharing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * Shares through the system's share sheet: the title as subject, the description and link as
 * text, and the image when one is given; e-mail goes through a mailto: intent.
 */
public class PSSharingManager extends BaseManager implements ISharingManager {

    private static final String TAG = PSSharingManager.class.getSimpleName();

    private boolean mUrlMaskingEnabled;
    private String mUrlMask;

    public PSSharingManager(IReaderManager readerManager) {
        super(readerManager);
    }

    @Override
    public void enableUrlMasking(boolean enabled) {
        mUrlMaskingEnabled = enabled;
    }

    @Override
    public String getUrlMask() {
        // Turning masking off hides the stored mask without clearing it, so turning it back on
        // restores the earlier value; setUrlMask and enableUrlMasking may be called in either
        // order.
        return mUrlMaskingEnabled ? mUrlMask : null;
    }

    @Override
    public void setUrlMask(String urlMask) {
        mUrlMask = urlMask;
    }

    @Override
    public void share(Context context, String title, String description, String link, View root) {
        // Delegates with a null image, which selects the text/plain branch below.
        share(context, title, description, link, null, root);
    }

    @Override
    public void share(Context context, String title, String description, String link, Uri image, View root) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            StringBuilder text = new StringBuilder();
            if (!TextUtils.isEmpty(description)) {
                text.append(description);
            }
            // The newline goes in only when both parts are non-empty: description D and link L
            // give D, a newline, then L; a lone link gives just L; neither gives an empty string.
            if (!TextUtils.isEmpty(link)) {
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(link);
            }
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            if (image != null) {
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, image);
                // The read grant lets the app chosen from the sheet open the image's content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setType("text/plain");
            }
            Intent chooser = Intent.createChooser(intent, title);
            // Starting an activity from a non-Activity context such as the application context
            // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (!(context instanceof android.app.Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void email(Context context, String recipient, String subject, String message) {
        try {
            // ACTION_SENDTO with a mailto: Uri narrows the handlers to e-mail apps.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(recipient)));
            // A null subject or message leaves that extra out instead of storing a null.
            if (subject != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            if (message != null) {
                intent.putExtra(Intent.EXTRA_TEXT, message);
            }
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }
}
