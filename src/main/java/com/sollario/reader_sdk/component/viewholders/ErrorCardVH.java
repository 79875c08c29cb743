/*
 * Builds an error card inside a given parent view. The constructor stores the parent, the refresh
 * and dismiss listeners and the styling fonts, and setupErrorCard inflates the card, fills its
 * title and refresh button from the language translations and wires the refresh listener. The
 * title, description and icon views are then exposed through getters for callers to fill; they are
 * null until setupErrorCard has run. Unlike the list holders, it does not extend
 * RecyclerView.ViewHolder.
 */
package com.sollario.reader_sdk.component.viewholders;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;

public class ErrorCardVH
{
    private static final String TAG = ErrorCardVH.class.getSimpleName();

    protected ViewGroup mParentView;
    protected ViewGroup mRootView;

    protected View.OnClickListener mOnRefreshClicked;
    protected View.OnClickListener mOnDismissClicked;

    protected ImageView mIcon;
    protected TextView mTextView;
    protected TextView mDescription;

    protected Typeface mPrimaryFont;
    protected Typeface mSecondaryFont;

    public ErrorCardVH(ViewGroup parentView, View.OnClickListener refreshClickListener, View.OnClickListener dismissClickListener)
    {
        try {
            mParentView = parentView;
            mOnRefreshClicked = refreshClickListener;
            mOnDismissClicked = dismissClickListener;

            mPrimaryFont = ReaderManagerInstance.getInstance().getStylingManager().getPrimaryFont();
            mSecondaryFont = ReaderManagerInstance.getInstance().getStylingManager().getSecondaryFont();
        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Subclasses can override this to inflate a different card layout, which must use the same
     * view ids for the lookups below to find anything.
     */
    protected int getErrorCardLayout()
    {
        return R.layout.reader_errorcard;
    }

    public void setupErrorCard()
    {
        try {
            // With attachToRoot true, inflate returns mParentView itself, so mRootView is the
            // parent and the lookups below search the whole parent; each call appends another
            // card, and the lookups then return the first matching view.
            mRootView = (ViewGroup)LayoutInflater.from(mParentView.getContext())
                    .inflate(getErrorCardLayout(), mParentView, true);

            PSLanguageTranslations languageTranslations = PSLanguageTranslations.getInstance();

            if(mRootView != null) {

                CardView cardView = (CardView) mRootView.findViewById(R.id.reader_error_cardview);
                ImageView icon = (ImageView) mRootView.findViewById(R.id.reader_error_image);
                if (icon != null) {
                    mIcon = icon;
                }
                // Set a title for the card
                TextView text = (TextView) mRootView.findViewById(R.id.reader_error_title);
                mTextView = text;
                if (text != null) {
                    // The title keeps the layout's text when no translations are loaded or when
                    // noInternet is not a valid string as judged by PSUtils.isValidString.
                    if (languageTranslations != null && PSUtils.isValidString(languageTranslations.noInternet)) {
                        mTextView.setText(languageTranslations.noInternet);
                    }
                }

                mDescription = (TextView) mRootView.findViewById(R.id.reader_error_description);

                TextView refreshBtn = (TextView) mRootView.findViewById(R.id.reader_error_refreshbtn);

                if (refreshBtn != null) {
                    if (languageTranslations != null && PSUtils.isValidString(languageTranslations.tryRefresh)) {
                        refreshBtn.setText(languageTranslations.tryRefresh);
                    }
                    // Clicking refresh calls the listener given to the constructor; a null
                    // listener leaves the button without a click handler.
                    refreshBtn.setOnClickListener(mOnRefreshClicked);
                }
            }
        } catch (Throwable ex) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(ex);
            ReaderManager.reportError(contentException);
        }
    }

    public TextView getCardDescriptionView()
    {
        return mDescription;
    }

    public TextView getCardTitleView() { return mTextView; }

    public ImageView getIcon() { return mIcon; }

    /**
     * Does nothing here; a subclass can override it to react to configuration changes.
     */
    public void onConfigurationChanged (Configuration newConfig)
    {

    }
}
