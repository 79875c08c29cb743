/*
 * Runs a search over editions and lists the results, fed by three routes that all end in doSearch:
 * an ACTION_SEARCH intent at creation or on a new intent, a DO_SEARCH action delivered to
 * handleAction, and a tab change that re-runs the header's search title. doSearch shows progress
 * and asks the content manager for results, scoped by mEditionGuid and by whether the first tab is
 * selected. Results return to the shared mSearchListener, which posts adapter updates through
 * mUiHandler. Tapping a result can open the reader at that result's page. The action observer is
 * added in setupComponents, disabled in onPause, re-enabled in doPostOnResume and removed in
 * onDestroy, and each step reports its failures through ReaderManager.reportError rather than
 * throwing.
 */
package com.sollario.psreadersdk.activity.search;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sollario.psreadersdk.R;
import com.sollario.psreadersdk.adapter.search.PSSearchAdapter;
import com.sollario.psreadersdk.widget.ItemOffsetDecoration;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.activity.TabbedToolbarActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.SearchResult;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Demo search activity that searches editions through ReaderManager and lists the results.
 * Error logging and user feedback (progress / toast messages) are shown as examples.
 */
public class PSSearchActivity extends TabbedToolbarActivity implements IActionListener
{
    /**
     * Used as the source name of every ContentException raised here; inner listeners reach it
     * through getTag().
     */
    private static final String TAG = "PS_" + PSSearchActivity.class.getSimpleName();

    /**
     * Assigned in setupViews; the click, theme and result code all work on this same instance.
     */
    private RecyclerView                                mRecyclerView;
    /**
     * Null until setupViews assigns it, which is why updateTheme checks it before use.
     */
    private PSSearchAdapter                             mAdapter;
    /**
     * Created once in setupComponents, and this same instance is passed to every getSearchResults
     * call made by doSearch.
     */
    private IContentManager.IContentListListener<List<SearchResult>>   mSearchListener;
    /**
     * Holds either the arg_edition_id extra or the fixed pbid fragment used for the
     * all-publications search; onFirstLoad reads null here as no edition being given.
     */
    private String                                      mEditionGuid;

    @Override
    public void onNavBarLoaded(boolean fromArchive)
    {
        //No action required here for this demo
    }

    @Override
    public void loadContent()
    {
        try
        {
            // Reports loaded(false) straight away because nothing is fetched up front;
            // displayResults later reports loaded(true) once results reach the adapter.
            if(mContentLoadCallback != null)
                mContentLoadCallback.loaded(false);
        }
        catch (Throwable t)
        {
            // Failures are wrapped with this class's tag and the original Throwable, then reported
            // instead of being rethrown, so a lifecycle callback never crashes the activity.
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onContentUpdated()
    {
        //No action required here for this demo
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs the search carried by the launching intent; checkForIntent ignores any intent that
        // is not ACTION_SEARCH.
        checkForIntent(getIntent());
    }

    @Override
    protected void onDestroy()
    {
        //Remove Action Observer
        try
        {
            // Undoes the addObserver call in setupComponents, so the action manager stops sending
            // actions to this destroyed activity.
            ReaderManagerInstance.getInstance().getActionManager().removeObserver(this);
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        // Called after the observer is removed, outside the try, so the super call happens even
        // when removal fails.
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // setIntent below replaces the stored intent, so later getIntent calls, such as the one in
        // setupArguments, see the newest search rather than the launching one.
        super.onNewIntent(intent);
        try
        {
            //Update Intent
            setIntent(intent);
            //Add Content
            checkForIntent(intent);
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        try
        {
            // Re-runs the query already shown in the header, so switching between the edition tab
            // (0) and the all tab (1) repeats the same query with a new scope; an empty title
            // means no search.
            TextView title = mHeaderNavBar.getSearchTitle();
            if(title != null && !TextUtils.isEmpty(title.getText()))
            {
                //Remove Quotes
                String query = title.getText().toString().replace("\"", "");
                // For a title of "storm" shown with quotes, the query sent is storm, because every
                // double quote is removed first.
                doSearch(query);
            }
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {
        //No action required here for this demo
    }

    @Override
    public void onFirstLoad()
    {
        try
        {
            // A null value means setupArguments found no edition, so searching the current edition
            // is impossible and the first tab is blocked.
            if(mEditionGuid == null)
            {
                //Disable current edition tab
                final View tabView = mTabLayout.getTabAt(0).view;
                // Returning true consumes every touch on the first tab, so it can't be chosen by
                // touch and a toast explains why instead.
                tabView.setOnTouchListener((v, event) -> {
                    //Unable to search without an edition id specified
                    PSUtils.displayToast(PSSearchActivity.this, getString(com.sollario.reader_sdk.R.string.error_search_noEdition));
                    return true;
                });
                //Show all publications edition
                mEditionGuid = "&amp;pbid=131c0033-34ac-49da-8c83-025df2b65301";
                // Moves the user to the all-publications tab, matching the value just assigned to
                // mEditionGuid.
                mTabLayout.getTabAt(1).select();
            }
            else
                mTabLayout.getTabAt(0).select();
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    protected void onPause()
    {
        try
        {
            //Disable and stop listening for search actions for this search activity
            ReaderManagerInstance.getInstance().getActionManager().disableObserver(this);
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
        super.onPause();
    }

    @Override
    protected void doPostOnResume(boolean singleReaderInstance)
    {
        super.doPostOnResume(singleReaderInstance);
        try
        {
            //Enable listening for actions again
            ReaderManagerInstance.getInstance().getActionManager().enableObserver(this);
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void setupArguments()
    {
        super.setupArguments();
        try
        {
            Intent startingIntent = getIntent();
            if(startingIntent != null)
            {
                // A missing intent or missing extras falls through to the all-publications default
                // below.
                Bundle extras = startingIntent.getExtras();
                if(extras != null)
                {
                    //Show Current Edition
                    String editionGuid = extras.getString("arg_edition_id", null);
                    // An empty or absent arg_edition_id also counts as no edition; the return
                    // skips the default and leaves the tab selection alone.
                    if(!TextUtils.isEmpty(editionGuid))
                    {
                        mEditionGuid = editionGuid;
                        return;
                    }
                }
            }
            //Show All if no edition guid args
            mEditionGuid = "&amp;pbid=131c0033-34ac-49da-8c83-025df2b65301";
            // getTabAt returns null when the index is out of range, so the tab is selected only if
            // a second tab exists.
            TabLayout.Tab tab = mTabLayout.getTabAt(1);
            if (tab != null)
                tab.select();
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public int getLayout()
    {
        return R.layout.demo_search_activity;
    }

    @Override
    public void setupComponents()
    {
        super.setupComponents();
        try
        {
            // Registers for actions so handleAction receives DO_SEARCH, CLOSE_VIEW and
            // NOT_SUPPORTED; onDestroy removes this registration.
            ReaderManagerInstance.getInstance().getActionManager().addObserver(this);

            //Listener called on completed search query
            mSearchListener = new IContentManager.IContentListListener<List<SearchResult>>()
            {

                // Hands the list to displayResults, which moves the adapter work onto mUiHandler.
                @Override
                public void deliverContent(final List<SearchResult> searchResults)
                {
                    try
                    {
                        //Update adapter search results
                        displayResults(searchResults);
                    }
                    catch (Throwable t)
                    {
                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, getTag());
                            ce.setInternalException(t);
                        ReaderManager.reportError(ce);
                    }
                }

                @Override
                public void failed(final ContentException e)
                {
                    // onContentException handles the error first; the adapter is then cleared,
                    // progress is hidden and a no-results toast appears, so a failed search leaves
                    // no stale results on screen.
                    try
                    {
                        //Inform user of exception
                        onContentException(e);
                        // Posted to mUiHandler, as displayResults does, so adapter and view
                        // changes run on that handler's thread whatever thread reports the
                        // failure.
                        mUiHandler.post(() -> {
                            //Clear adapter of any searched items and errors.
                            try
                            {
                                mAdapter.setSearchResults(null);
                                mAdapter.notifyDataSetChanged();
                                //Show no content
                                hideProgressBar();
                                PSUtils.displayToast(PSSearchActivity.this, getString(com.soldebex.pdf.tools.R.string.search_results_none));
                            }
                            catch (Throwable t)
                            {
                                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, getTag());
                                ce.setInternalException(t);
                                ReaderManager.reportError(ce);
                            }
                        });
                    }
                    catch (Throwable t)
                    {
                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, getTag());
                            ce.setInternalException(t);
                        ReaderManager.reportError(ce);
                    }
                }
            };
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void setupViews()
    {
        super.setupViews();
        try
        {
            //Setup Basic RecyclerView with LayoutManager
            mRecyclerView = findViewById(R.id.recyclerView);
            // The list's own size doesn't depend on how many results it holds, which lets
            // RecyclerView skip relayout of the list when the results change.
            mRecyclerView.setHasFixedSize(true);
            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);

            //Basic Adapter that uses text description on SearchResult
            mAdapter = new PSSearchAdapter(v -> {
                try
                {
                    //Load Publication Associated with Search Result
                    Object tag = v.getTag();
                    if(tag instanceof SearchResult)
                    {
                        //Load Reader only when opened from the reader or using a single reader instance
                        SearchResult item = (SearchResult) tag;
                        // Outside these two cases a tap on a result does nothing.
                        if(mWasLoadedFromReader || ReaderManagerInstance.getInstance().getUseSingleReaderInstance())
                        {
                            //Use content options to move to specific page rather than default page 1
                            ContentOptions options = new ContentOptions();
                            // Passing the result's page makes the reader open at the match rather
                            // than at the default first page.
                            options.pageNum = item.getPageNum();
                                ReaderManagerInstance.getInstance().loadReader(PSSearchActivity.this,
                                    item.getId(),
                                    options,
                                    new ReaderLoadListener()
                                    {
                                        @Override
                                        public void loaded()
                                        {
                                            // Clears the search spinner once the reader has
                                            // loaded.
                                            try
                                            {
                                                //Hide Search Spinner
                                                hideProgressBar();
                                            }
                                            catch (Throwable t)
                                            {
                                                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, getTag());
                                                ce.setInternalException(t);
                                                ReaderManager.reportError(ce);
                                            }
                                        }

                                        @Override
                                        public void failed(final ContentException e)
                                        {
                                            // On failure the spinner is hidden before the error is
                                            // passed to onContentException.
                                            try
                                            {
                                                //Hide Search Spinner
                                                hideProgressBar();
                                                //Forward / Handle Exception
                                                onContentException(e);
                                            }
                                            catch (Throwable t)
                                            {
                                                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, getTag());
                                                ce.setInternalException(t);
                                                ReaderManager.reportError(ce);
                                            }
                                        }
                                    });
                        }
                    }
                }
                catch (Throwable t)
                {
                    ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ce.setInternalException(t);
                    ReaderManager.reportError(ce);
                }
            },
                    ReaderManagerInstance.getInstance().getImageManager(),
                    ReaderManagerInstance.getInstance().getEndpointManager(),
                    Integer.toString(getResources().getDimensionPixelSize(R.dimen.search_height)),
                    getString(R.string.search_page));

            //Add Space Item Decoration
            mRecyclerView.addItemDecoration(new ItemOffsetDecoration(
                    0,
                    getResources().getDimensionPixelSize(com.sollario.reader_sdk.R.dimen.double_offset),
                    false));

            mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

            //Theme / Config Customization
            if(getConfigSettings() != null && getConfigSettings().textColor != 0)
                mAdapter.setTextColour(getConfigSettings().textColor);

            //Attach Adapter
            mRecyclerView.setAdapter(mAdapter);
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Perform Search on ReaderManager
     *
     * @param query to search on
     */
    public void doSearch(String query)
    {
        try
        {
            //Show loading
            showProgressBar();
            //Get Search Results, limited to the current edition when the first tab is selected
            ReaderManagerInstance.getInstance().getContentManager().getSearchResults(query, mEditionGuid, mTabLayout.getSelectedTabPosition() == 0, mSearchListener);
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Get query (if any) and perform search
     *
     * @param i - intent from Android OS or Sub Intent from onNewIntent
     */
    protected void checkForIntent(Intent i)
    {
        try
        {
            // equalsIgnoreCase is called on the constant, so an intent with a null action is
            // simply skipped.
            if(i != null && Intent.ACTION_SEARCH.equalsIgnoreCase(i.getAction()))
            {
                //Get Intent Extras
                String query = i.getStringExtra(SearchManager.QUERY);
                // A null or empty query starts no search.
                if (!TextUtils.isEmpty(query))
                    doSearch(query);
            }
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    protected IConfigNavigationBar getConfigHeaderNavBar()
    {
        //Apply Search theme
        return super.getConfig().getSearch().getHeader();
    }

    @Override
    protected IConfigNavigationBar getConfigFooterNavBar()
    {
        //Apply Search theme
        return super.getConfig().getSearch().getFooter();
    }

    //Change theme
    @Override
    protected void updateTheme()
    {
        super.updateTheme();
        try
        {
            //Refresh Adapter
            if(getConfigSettings() != null && mAdapter != null && getConfigSettings().textColor != 0)
            {
                mAdapter.setTextColour(getConfigSettings().textColor);
                mAdapter.notifyDataSetChanged();
            }
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    protected PSConfigGenericViewSettings getConfigSettings()
    {
        //Apply Search theme
        return getConfig().getSearch().getSettings();
    }

    @Override
    public boolean handleAction(Action action)
    {
        // Returns true for the three names handled below and false for a null action, any other
        // name, or when handling throws.
        if(action != null)
        {
            try
            {
                Action.ActionName actionName = action.getName();
                HashMap<Action.ActionParam, Object> params = action.getParams();
                switch (actionName)
                {
                    case NOT_SUPPORTED:
                        ReaderManagerInstance.getInstance().getActionManager().handleNotSupported(this, action);
                        return true;
                    case CLOSE_VIEW:
                        // Closes the screen through the normal back handling before logging the
                        // action.
                        onBackPressed();
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                    case DO_SEARCH:
                        if(params != null)
                        {
                            // The query is taken only when it is a String; DO_SEARCH still returns
                            // true if no query is present, so the action counts as handled.
                            Object queryParam = params.get(Action.ActionParam.QUERY);
                            if (queryParam instanceof String)
                                doSearch((String) queryParam);
                        }
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                }
            }
            catch (Throwable t)
            {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    ce.setInternalException(t);
                ReaderManager.reportError(ce);
            }
        }
        return false;
    }

    public void displayResults(final List<SearchResult> searchResults)
    {
        try
        {
            // With no handler the results are dropped and nothing on screen changes.
            if(mUiHandler != null)
            {
                mUiHandler.post(() -> {
                    try
                    {
                        //Update adapter with new search results
                        mAdapter.setSearchResults(searchResults);
                        mAdapter.notifyDataSetChanged();
                        // Signals loaded(true) for any delivered list, including an empty one.
                        if(mContentLoadCallback != null)
                            mContentLoadCallback.loaded(true);
                        //Inform user of no search content
                        if(searchResults == null || searchResults.isEmpty())
                        {
                            PSUtils.displayToast(this, getString(com.soldebex.pdf.tools.R.string.search_results_none));
                            return;
                        }
                    }
                    catch (Throwable t)
                    {
                        ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, getTag());
                            ce.setInternalException(t);
                        ReaderManager.reportError(ce);
                    }
                });
            }
        }
        catch (Throwable t)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Static access to TAG, used by the inner listeners and lambdas when they report errors.
     */
    static String getTag()
    {
        return TAG;
    }
}
