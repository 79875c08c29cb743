/*
 * Popup version of the error card. setupErrorCard inflates the popup_errorcard layout into the
 * parent view, shows the translated no-internet message and refresh label when they are valid
 * strings, and wires the refresh button to the refresh listener. Views the base class may use are
 * replaced only when the popup layout has them. Configuration changes are ignored: the override
 * does nothing and does not call the base version. Errors during setup are reported through
 * ReaderManager rather than thrown.
 */
package com.sollario.reader_sdk.component.viewholders;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.util.PSLanguageTranslations;
import com.sollario.reader_sdk.util.PSUtils;

public class PopupErrorCardVH extends ErrorCardVH {
    private static final String TAG = PopupErrorCardVH.class.getSimpleName();
    public PopupErrorCardVH(ViewGroup viewGroup, View.OnClickListener onRefreshClicked, View.OnClickListener onSubscribeClicked){
        super(viewGroup, onRefreshClicked, onSubscribeClicked);
    }

    @Override
    protected int getErrorCardLayout(){
        return R.layout.popup_errorcard;
    }

    @Override
    public void setupErrorCard(){
        try {
            // With a root and attachToRoot set to true, inflate returns the root itself, so
            // mRootView is mParentView, and the lookups below search the whole parent, not just
            // the card.
            mRootView = (ViewGroup) LayoutInflater.from(mParentView.getContext()).inflate(getErrorCardLayout(), mParentView, true);

            PSLanguageTranslations languageTranslations = PSLanguageTranslations.getInstance();

            if (mRootView == null) {
                return;
            }

            CardView mCardView = mRootView.findViewById(R.id.popup_error_cardview);
            ImageView tempImage = mRootView.findViewById(R.id.popup_error_image);
            // The base class's icon and text fields are replaced only when the popup layout has
            // these ids.
            if (tempImage != null) {
                mIcon = tempImage;
            }

            TextView tempTV = mRootView.findViewById(R.id.popup_error_title);
            if (tempTV != null) {
                mTextView = tempTV;
                // A missing or invalid translation leaves the text defined in the layout.
                if(languageTranslations != null && PSUtils.isValidString(languageTranslations.noInternet))
                {
                    mTextView.setText(languageTranslations.noInternet);
                }
            }

            TextView tempBtn = mRootView.findViewById(R.id.popup_error_refreshbtn);
            if (tempBtn != null) {
                if(languageTranslations != null && PSUtils.isValidString(languageTranslations.tryRefresh))
                {
                    tempBtn.setText(languageTranslations.tryRefresh);
                }
                // Only the refresh listener is wired in this layout.
                tempBtn.setOnClickListener(mOnRefreshClicked);
            }
        } catch (Throwable t){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * The override neither reacts nor calls the base version, so a rotation or other configuration
     * change leaves the popup card exactly as it was set up.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        return;
    }

}
