package com.sollario.reader_sdk.adapter;

import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.fragment.BaseContentFragment;
import com.sollario.reader_sdk.util.PSUtils;

/**
 * Caching pager adapter that keeps created fragments and their content IDs keyed by position.
 */
public abstract class FragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Logging TAG
     */
    private static final String TAG = "PS_" + FragmentPagerAdapter.class.getSimpleName();

    /**
     * Content IDs of the fragments, keyed by position
     */
    protected SparseArray<String> fragmentIds = new SparseArray<>();

    private FragmentManager fragmentManager;

    /**
     * All of the active fragments in this adapter
     */
    private SparseArray<Fragment> fragments;
    /**
     * Constructor
     *
     * @param fm the manager to use
     */
    public FragmentPagerAdapter(FragmentManager fm) {
        this(fm, 1);
    }

    /**
     * Constructor
     *
     * @param fm       the manager to use
     * @param behavior the behaviour flag passed to the superclass
     */
    public FragmentPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
        fragmentManager = fm;
        fragments = new SparseArray<>();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Both maps are keyed by position, so they are cleared together.
        fragments.remove(position);
        fragmentIds.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The count is the number of fragments already created, not the number of pages.
        // Subclasses such as BasePagerAdapter override it.
        return fragments != null ? fragments.size() : 0;
    }

    /**
     * Gets an existing fragment in the adapter. If it doesn't exist, null is returned.
     *
     * @param index the position
     * @return the fragment or null
     */
    public Fragment getExistingFragment(int index) {
        Fragment fragment = null;
        if (isInRange(index)) {
            fragment = fragments.get(index);
        }
        return fragment;
    }
    public SparseArray<Fragment> getFragments() {
        return fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = getExistingFragment(position);
        if (fragment == null) {
            fragment = makeFragment(position);
            // Cached so later lookups for this position return the same instance until destroyItem
            // removes it.
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        int position;
        String logName = "super";
        if (object instanceof BaseContentFragment) {
            logName = ((BaseContentFragment) object).getContentId();
            // Looks up the position by matching content ID. fragmentIds must be filled by
            // subclasses for content fragments to keep their place.
            position = fragmentIds.indexOfValue(logName);
            if (position >= 0) {
                position = fragmentIds.keyAt(position);
            }
            if (position < 0) {
                // position no longer present
                position = -2;
            }
        } else {
            position = super.getItemPosition(object);
        }
        Log.d(TAG, logName + ", getItemPosition: " + position);
        return position;
    }

    /**
     * Is the specified index in range of the adapter
     *
     * @param index the position
     * @return true if in range
     */
    public boolean isInRange(int index) {
        // Only positions that already hold a fragment count as in range.
        return (fragments != null) && (fragments.indexOfKey(index) > -1);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Any object not a Fragment throws ClassCastException.
        return ((Fragment) object).getView() == view;
    }

    /**
     * Checks whether a fragment is valid; accepts every fragment by default.
     *
     * @param fragment the fragment
     * @return t/f
     */
    protected boolean checkValidFrag(Fragment fragment) {
        return true;
    }

    /**
     * Make a new fragment at the specified position
     *
     * @param position the position
     * @return the fragment
     */
    public abstract Fragment makeFragment(int position);

    /**
     * When destroyed call
     */
    public void onDestroy() {
        // After this both maps are null. getCount returns 0, but getItem and destroyItem would
        // throw.
        if (fragmentIds != null) {
            fragmentIds.clear();
            fragmentIds = null;
        }
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        fragmentManager = null;
    }

    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
        try {
            // Restore failures are swallowed. Only debug builds report them, and the pager then
            // starts without restored state.
            super.restoreState(state, loader);
        } catch (Throwable throwable) {
            if (PSUtils.isDebug()) {
                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                exception.setInternalException(throwable);
                ReaderManager.reportError(exception);
            }
        }
    }
}
