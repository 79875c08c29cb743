/*
 * Shows a list of IContent items in a RecyclerView, with a placeholder view when there are none,
 * and routes selection actions to the adapter's current selection. setupViews finds the
 * RecyclerView, builds the adapter once through the subclass's getAdapter, colours it from the
 * settings and attaches it with a layout manager; onActivityCreated then calls loadContent.
 * Subclasses supply items with setContents and call updateItems, which pushes mContents into the
 * adapter and toggles the placeholder. Any Throwable is wrapped in a ContentException and passed
 * to ReaderManager.reportError instead of being thrown.
 */
package com.sollario.reader_sdk.fragment.content;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.fragment.ActionContentFragment;

import java.util.HashMap;
import java.util.List;

/**
 * Base class for recycled content view fragments
 *
 * @param <T> Type IContent items contained in class
 */
public abstract class RecycledContentFragment<T extends IContent, S extends RecyclerView.ViewHolder> extends ActionContentFragment<T>
{
    //Used to expose log outputs during debugging
    private static final String TAG = "PS_" + RecycledContentFragment.class.getSimpleName();

    // The recycler view adapter
    protected BaseRecyclerViewAdapter<T, S> mAdapter;

    /**
     * Placeholder view, looked up by setupViews, made visible or gone by showEmpty and hideEmpty.
     */
    protected View mNoneAvailable;

    /**
     * Items pushed into the adapter by updateItems; setContents only stores the reference.
     */
    protected List<T> mContents;

    protected RecyclerView mRecyclerView;

    protected RecyclerView.LayoutManager mLayoutManager;

    protected View.OnClickListener mItemClickListener;

    /**
     * Edit-mode flag; cancelSelection resets it to false.
     */
    protected boolean isEditing = false;

    /**
     * getSettings is abstract and runs here while this base constructor executes, so a subclass
     * override runs before the subclass's own field initialisers and must not depend on them.
     */
    protected PSConfigGenericViewSettings mSettings = getSettings();

    /**
     * Tab index this fragment answers to; an ACT_ON_SELECTION action whose TAB_NUM differs, e.g. 2
     * against the default 0, is ignored.
     */
    protected int tabVariable = 0;

    /**
     * Enables the handling of view actions without requiring the usage of a Toolbar.
     *
     * @param action The action that requires handling
     * @return True if the action was handled
     */
    @Override
    public boolean handleAction(Action action)
    {
        if(action != null)
        {
            try {
                //Get action name
                Action.ActionName mActionName = action.getName();
                //Get any passed parameters
                HashMap<Action.ActionParam, Object> mParams = action.getParams();

                //Handle any actions pertaining to this page
                switch (mActionName) {
                    case ACT_ON_SELECTION: {

                        // check to see if we have a valid adapter
                        if (mAdapter != null) {
                            // A missing or non-Integer TAB_NUM skips the selection handling, yet
                            // the action is still reported as handled.
                            if (mParams.get(Action.ActionParam.TAB_NUM) instanceof Integer) {
                                Integer tab = (Integer) mParams.get(Action.ActionParam.TAB_NUM);
                                // The Integer is unboxed, so this is a numeric comparison, not a
                                // reference check.
                                if (tab == tabVariable) {
                                    actOnSelection(mAdapter.getSelection());
                                }
                            }
                        }

                        Log.d(TAG, "Action: " + mActionName);
                        return true;
                    }
                    // Reported as handled even when no adapter exists to cancel.
                    case CANCEL_ACTION_MODE: {
                        if (mAdapter != null) {
                            cancelSelection(mAdapter.getSelection());
                        }
                        Log.d(TAG, "Action: " + mActionName);
                        return true;
                    }
                    default:
                        break;
                }
            } catch (Throwable e1) {
                // A failure while handling is reported instead of thrown, and control falls
                // through to the superclass call below.
                ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                e.setInternalException(e1);
                ReaderManager.reportError(e);
            }
        }

        // Reached for other action names, a null action, or after a reported failure; the two
        // handled cases return earlier.
        return super.handleAction(action);
    }

    /**
     * Hook for subclasses to act on the adapter's selected items; does nothing here.
     */
    public void actOnSelection(List<T> selectedItems) {
        return;
    }
    /**
     * Leaves edit mode and clears the adapter's selections; the passed list is not used here.
     */
    public void cancelSelection(List<T> selectedItems) {
        try {
            isEditing = false;
            if (mAdapter != null) {
                mAdapter.cancelSelections();
            }
        } catch (Throwable e1) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(e1);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Sets up the views for the fragment
     *
     * @param view The views to applyStyles logic to
     */
    @Override
    public void setupViews(View view)
    {
        super.setupViews(view);
        try {
            //Normal processing of views
            mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            // Subclass hook that runs before the adapter check, so on the first call mAdapter is
            // still null at this point.
            setupAdapterListeners();
            // The adapter is created only once; each call, as with a view made anew, gives the
            // new mRecyclerView a fresh layout manager and the existing adapter.
            if (mAdapter == null) {
                mAdapter = getAdapter();
                try {
                    if(mSettings != null) {
                        // A colour of 0 counts as unset and leaves the adapter's own colour in
                        // place.
                        if (mSettings.selectionColour != 0)
                            mAdapter.setSelectionColour(mSettings.selectionColour);
                        if (mSettings.textColor != 0)
                            mAdapter.setTextColour(mSettings.textColor);
                    }
                }catch (Throwable e1) {
                    ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    e.setInternalException(e1);
                    ReaderManager.reportError(e);
                }
            }

            //Create layout manager
            mLayoutManager = getLayoutManager();

            //Assign settings to mRecyclerView
            mRecyclerView.setLayoutManager(mLayoutManager);
            // On later calls the same adapter object is attached to the new RecyclerView.
            mRecyclerView.setAdapter(mAdapter);

            mNoneAvailable = view.findViewById(R.id.noneAvailable);

            try {
                // A placeholder that is not a TextView makes this cast throw; only the styling is
                // skipped, as the adapter is already attached.
                TextView noneAvailableText = (TextView) mNoneAvailable;
                if(mPrimaryFont != null)
                    noneAvailableText.setTypeface(mPrimaryFont);
                if(mSettings != null) {
                    if (mSettings.textColor != 0)
                        noneAvailableText.setTextColor(mSettings.textColor);
                }
            }catch (Throwable e1) {
                ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                e.setInternalException(e1);
                ReaderManager.reportError(e);
            }
        } catch (Throwable e1) {
            // A failure earlier in setup, such as a layout without the recyclerView id, skips the
            // steps after it and is only reported.
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(e1);
            ReaderManager.reportError(e);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // Copies the fragment's visibility hint into the adapter; skipped while no adapter
            // exists yet.
            if (mAdapter != null)
                mAdapter.mIsVisible = getUserVisibleHint();
        } catch (Throwable e1) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(e1);
            ReaderManager.reportError(e);
        }



    }

    public void showHideEmpty() {
        try {
            // A null adapter is treated as empty, so the placeholder shows.
            if (mAdapter != null && mAdapter.getItemCount() > 0)
                hideEmpty();
            else
                showEmpty();
        } catch (Throwable e1) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(e1);
            ReaderManager.reportError(e);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        try {
            // Content loading starts only once the activity exists; errors are reported, not
            // thrown.
            loadContent();
        } catch (Throwable e1) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(e1);
            ReaderManager.reportError(e);
        }
    }

    /**
     * Creates, or retrieves, the recycler view adapter
     *
     * @return The assigned recycler view adapter
     */
    protected abstract BaseRecyclerViewAdapter<T, S> getAdapter();

    public void updateItems()
    {
        try {
            // Needs the adapter from setupViews; without one this call fails and is reported. The
            // placeholder is toggled last so it reflects the new item count.
            mAdapter.setItems(mContents);
            mAdapter.notifyDataSetChanged();
            showHideEmpty();
        } catch (Throwable e1) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(e1);
            ReaderManager.reportError(e);
        }

    }

    /**
     * Hook for subclasses to attach listeners; does nothing here.
     */
    protected void setupAdapterListeners() {
        return;
    }

    protected void showEmpty() {
        try {
            if (mNoneAvailable != null)
                mNoneAvailable.post(() -> {
                    mNoneAvailable.setVisibility(View.VISIBLE);
                });
        } catch (Throwable e1) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(e1);
            ReaderManager.reportError(e);
        }

    }

    protected void hideEmpty() {
        try {
            if (mNoneAvailable != null)
                mNoneAvailable.post(() -> {
                    mNoneAvailable.setVisibility(View.GONE);
                });
        } catch (Throwable e1) {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(e1);
            ReaderManager.reportError(e);
        }

    }

    /**
     * Stores the list without refreshing; call updateItems to show it.
     */
    public void setContents(List<T> contents) {
        mContents = contents;
    }

    /**
     * Obtains the recycler view layout manager, override for custom layout
     *
     * @return The recycler view layout manager
     */
    protected RecyclerView.LayoutManager getLayoutManager()
    {
        // Vertical, not reversed; each setupViews call creates a new manager.
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Supplies colours for the adapter and placeholder; a null result skips all colour styling.
     */
    protected abstract PSConfigGenericViewSettings getSettings();
}
