/*
 * Shows an image gallery as swipeable pages, loaded from a feed URL passed in the launching
 * intent. setupArguments fetches the feed through the content manager, parses its JSON with
 * ImageGalleryParser and stores the resulting ImageGallery. setupViews wires the toolbar buttons
 * and creates the pager adapter. loadContent pushes the stored gallery into that adapter. The
 * gallery is kept across recreation under the "arg_content" key, and onResume reloads it whenever
 * one is held. Every failure is routed to onContentException rather than thrown.
 */
package com.sollario.reader_sdk.activity.gallery;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.BaseActivity;
import com.sollario.reader_sdk.adapter.gallery.ImageGalleryAdapter;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.gallery.ImageGallery;
import com.sollario.reader_sdk.component.parser.content.ImageGalleryParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageGalleryActivity extends BaseActivity {
    /**
     * Prefixed tag passed as the source of every ContentException this activity raises.
     */
    private static final String TAG = "PS_" + ImageGalleryActivity.class.getSimpleName();
    protected AppBarLayout mAppBarLayout;
    protected Toolbar mToolbar;
    private TextView mToolbarTitle;
    private View mBackButton;
    private View mShareBtn;
    private View mSaveBtn;
    private ViewPager mViewPager;
    /**
     * Shared between the feed callback, state save and restore, and loadContent; null until a feed
     * parses or state is restored.
     */
    private ImageGallery mImageGallery;
    /**
     * Created only in setupViews when the pager view exists; stays null otherwise, and loadContent
     * then does nothing.
     */
    private ImageGalleryAdapter mImageGalleryAdapter;
    private View mTablayoutBackground;

    @Override
    public int getLayout() {
        return R.layout.image_gallery_activity;
    }

    @Override
    public void loadContent() {
        // Only copies data into the adapter, so a gallery that arrives before setupViews creates
        // the adapter is shown later, when onResume calls this again.
        super.loadContent();
        // If mImageGallery is null here, getImages throws and the catch turns that into a
        // ContentException instead of a crash.
        try {
            if (mImageGalleryAdapter!=null) {
                mImageGalleryAdapter.setImageGallery(mImageGallery);
                mImageGalleryAdapter.setContents(mImageGallery.getImages());
                // The adapter receives both the gallery and its image list before the pager is
                // told to rebuild its pages.
                mImageGalleryAdapter.notifyDataSetChanged();
            }
        } catch (Exception e){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION,TAG,e));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference after destruction means a feed callback that is still pending can
        // no longer reach a stale gallery through this field.
        mImageGallery = null;
    }


    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the key written in onSaveInstanceState, so the gallery comes back without fetching
        // the feed again; onResume then displays it.
        mImageGallery = savedInstanceState.getParcelable("arg_content");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mImageGallery!=null){
            loadContent();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // A gallery that has not loaded yet is not saved, so a recreated activity has nothing to
        // restore.
        if(mImageGallery!=null){
            outState.putParcelable("arg_content",mImageGallery);
        }
    }

    @Override
    public void setupArguments() {
        super.setupArguments();
        try {
            Intent intent = getIntent();
            if (intent!=null) {
                BaseBundle bundle = intent.getExtras();
                if (bundle!=null){
                    // An empty or missing "arg_url" skips the fetch entirely, leaving the gallery
                    // empty with no error reported.
                    String contentUrl = bundle.getString("arg_url");
                    if(!TextUtils.isEmpty(contentUrl)){
                        ReaderManagerInstance.getInstance().getContentManager().getFeed(contentUrl, new IContentManager.IContentListener<Feed>() {
                            @Override
                            public void failed(ContentException e) {
                                // The listener's exception is wrapped again under this activity's
                                // tag.
                                onContentException(new ContentException(ContentException.Reason.EXCEPTION,TAG,e));
                            }
                            @Override
                            public void deliverContent(Feed feed) {
                                try {
                                    JSONObject jsonObject=new JSONObject(feed.getContent());
                                    // A parse result that is not an ImageGallery, including null,
                                    // is dropped silently and nothing is loaded.
                                    Object parseResult=ReaderManagerInstance.getInstance().getParserManager().parse(new ImageGalleryParser(),jsonObject,null);
                                    if (parseResult instanceof ImageGallery){
                                        mImageGallery=(ImageGallery)parseResult;
                                        loadContent();
                                    }
                                } catch (JSONException e) {
                                    onContentException(new ContentException(ContentException.Reason.EXCEPTION,TAG,e));
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION,TAG,e));
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();

        try {
            // Each view is optional: any lookup returning null just skips its wiring, so layouts
            // without toolbar or buttons still work.
            mAppBarLayout=findViewById(R.id.appBarLayout);
            if (mAppBarLayout!=null) {
                mToolbar = findViewById(R.id.toolbar);
                if (mToolbar!=null){
                    setSupportActionBar(mToolbar);
                    mToolbarTitle = mToolbar.findViewById(R.id.gallery_toolbar_title);
                    if(mToolbarTitle!=null){
                        mToolbarTitle.setVisibility(View.GONE);
                    }
                    mBackButton = mToolbar.findViewById(R.id.gallery_toolbar_back);
                    if(mBackButton!=null){
                        mBackButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }
                        });
                    }
                    mSaveBtn = mToolbar.findViewById(R.id.gallery_btn_save);
                    if(mSaveBtn!=null){
                        mSaveBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onSaveBtnClicked(v);
                            }
                        });
                    }
                    mShareBtn = mToolbar.findViewById(R.id.gallery_btn_share);
                    if(mShareBtn!=null){
                        mShareBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onShareBtnClicked(v);
                            }
                        });
                    }
                    // Looked up from the whole activity, but only when a toolbar was found.
                    mTablayoutBackground = findViewById(R.id.gallery_topbackground);
                }
                // Puts the app bar above its sibling views so the pager pages do not cover the
                // toolbar controls.
                mAppBarLayout.bringToFront();
            }

            mViewPager = findViewById(R.id.gallery_viewpager);
            if(mViewPager!=null){
                // Keeps two pages on each side of the current one alive, so nearby images do not
                // reload on a short swipe.
                mViewPager.setOffscreenPageLimit(2);
                ViewPager.OnPageChangeListener onPageChangeListener=new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        pageSelected(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                };
                mViewPager.addOnPageChangeListener(onPageChangeListener);
                // Uses the activity's fragment manager, so each page is a fragment that this
                // manager owns.
                mImageGalleryAdapter =new ImageGalleryAdapter(getSupportFragmentManager());
                mViewPager.setAdapter(mImageGalleryAdapter);
            }

        } catch (Exception e){
            onContentException(new ContentException(ContentException.Reason.EXCEPTION,TAG,e));
        }
    }

    /**
     * Hook for subclasses, called with the new page index each time the pager settles on a page;
     * does nothing here.
     */
    protected void pageSelected(int pageIndex){

    }

    protected void onSaveBtnClicked(View v){
        // Do nothing by default
    }
    protected void onShareBtnClicked(View v){
        // Do nothing by default
    }

}
