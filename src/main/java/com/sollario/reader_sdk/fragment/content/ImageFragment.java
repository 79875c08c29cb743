/*
 * Shows one gallery image with an optional title and caption. setupViews looks up the zoomable
 * image view and, only when the details container exists, the title and caption views inside it.
 * loadContent then fills whichever of those views were found from mContent. onViewCreated triggers
 * that load and reports any exception through the reader manager. The image is fetched
 * asynchronously by the shared image manager, whose listener only logs the outcome.
 */
package com.sollario.reader_sdk.fragment.content;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.gallery.Image;
import com.sollario.reader_sdk.fragment.BaseContentFragment;
import com.sollario.reader_sdk.widget.TouchImageView;

public class ImageFragment extends BaseContentFragment<Image>
{
    private static final String TAG = "PS_" + ImageFragment.class.getSimpleName();

    protected TouchImageView mImageView;
    protected TextView mImageTitle;
    protected TextView mImageDescription;
    protected View mImageDetails;
    protected ProgressBar mProgressBar;

    @Override
    public int getLayout()
    {
        return R.layout.image_fragment;
    }

    @Override
    public boolean decrypt()
    {
        return false;
    }


    @Override
    public void loadContent()
    {
        super.loadContent();

        // Without content no view is touched.
        if(mContent != null)
        {
            if(mImageTitle != null)
            {
                String title = mContent.getDisplayName();
                // A null or empty display name hides the title view and sets it to empty text
                // rather than null.
                if(TextUtils.isEmpty(title))
                {
                    title = "";
                    mImageTitle.setVisibility(View.GONE);
                }
                else
                {
                    mImageTitle.setVisibility(View.VISIBLE);
                }
                mImageTitle.setText(title);
            }

            if(mImageDescription != null)
            {
                String caption = "";
                // A null or empty caption becomes empty text, so setText never receives null.
                if(!TextUtils.isEmpty(mContent.getCaption()))
                {
                    caption = mContent.getCaption();
                }
                mImageDescription.setText(caption);
                // Makes any link spans in the caption clickable; plain text is unaffected.
                mImageDescription.setMovementMethod(LinkMovementMethod.getInstance());
            }


            if(mImageView != null)
            {
                String imageUrl = mContent.getUrl();

                // An empty URL starts no load, leaving the image view as it was.
                if(!TextUtils.isEmpty(imageUrl))
                {
                    // Records the requested URL on the view itself, under the tag key, before the
                    // asynchronous load starts.
                    mImageView.setTag(R.id.tag_imageUrl, imageUrl);
                    ReaderManagerInstance.getInstance().getImageManager().loadImage(mImageView, imageUrl, new IContentManager.IContentListener<ByteContent>() {
                        @Override
                        public void failed(ContentException e) {
                            // Failures are only logged, not reported through reportError.
                            Log.e(getLogTag(), "failed: ", e);
                        }

                        @Override
                        public void deliverContent(ByteContent content) {
                            Log.d(getLogTag(), "deliverContent: ");
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);


        try
        {
            loadContent();
        }
        catch(Exception ex)
        {
            // Wraps the exception with the tag and the original cause, so the failure does not
            // escape onViewCreated.
            final ContentException paginationEx = new ContentException(ContentException.Reason.EXCEPTION, TAG, ex);
            ReaderManagerInstance.getInstance().reportError(paginationEx);

        }
    }

    @Override
    public void setupViews(View view)
    {
        super.setupViews(view);

        mImageView = (TouchImageView) view.findViewById(R.id.layout_imageview);

        mImageDetails = view.findViewById(R.id.image_details);
        // Without the details container, title and caption stay null and loadContent skips them.
        if(mImageDetails != null)
        {
            mImageTitle = (TextView) mImageDetails.findViewById(R.id.image_title);
            mImageDescription = (TextView) mImageDetails.findViewById(R.id.image_description);
        }
    }

    /**
     * Static accessor the anonymous image listener uses for its log calls.
     */
    static String getLogTag() {
        return TAG;
    }
}
