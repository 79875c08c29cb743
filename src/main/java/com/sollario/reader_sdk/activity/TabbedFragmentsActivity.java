package com.sollario.reader_sdk.activity;

import android.util.Log;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.adapter.BasePagerAdapter;
import com.sollario.reader_sdk.adapter.PSContentAdapter;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.widget.PSViewPager;

import java.util.List;

/**
 * Base Activity class for Toolbar Activities that display their content in a view pager linked
 * to the tab layout.
 */
public abstract class TabbedFragmentsActivity extends TabbedToolbarActivity {

    //region Static Variables

    private static final String TAG = "PS_" + TabbedFragmentsActivity.class.getSimpleName();

    //endregion Static Variables

    //region Variables

    protected BasePagerAdapter<IContent, List<IContent>> mAdapter;
    /**
     * Set up in setupViews; stays null when the layout has no R.id.viewPager.
     */
    protected PSViewPager mViewPager;

    //endregion Variables

    //region Implemented Methods

    /**
     * Returns the adapter used by the view pager.
     *
     * @return Fragment Adapter.
     */
    public PSContentAdapter getAdapter() {
        // Returns a new adapter with no contents on each call; contents arrive later through
        // updateItems.
        return new PSContentAdapter(getSupportFragmentManager(), null);
    }

    /**
     * Sets up the view pager.
     */
    @Override
    public void setupViews() {
        super.setupViews();
        try {

            mViewPager = findViewById(R.id.viewPager);

            mAdapter = getAdapter();
            if (mViewPager != null) {
                // The cast holds only while getAdapter returns a PSContentAdapter; an override
                // returning another BasePagerAdapter fails here and the failure is reported.
                mViewPager.setAdapter((PSContentAdapter) mAdapter);
                // Tabs are built from the pager's adapter, so tab count and titles follow the
                // adapter contents.
                mTabLayout.setupWithViewPager(mViewPager);
            } else {
                Log.e(TAG, "You need to include a view pager in the layout to use this activity");
            }

        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Expects setupViews to have run first; before that mAdapter is null and the call only reports
     * the resulting exception.
     */
    public void updateItems(List<IContent> items) {
        try {

            mAdapter.setContents(items);
            // Refreshes both the pager and the tabs linked to it.
            mAdapter.notifyDataSetChanged();

        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    //endregion Implemented Methods

}
