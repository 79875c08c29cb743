/*
 * Abstract pager adapter that shows PageGroups as PageFragments built by subclass factory methods.
 * makeFragment picks the cover, rear cover, spread or plain factory and wires in the shared
 * unique-id checker and page callback. getItem then writes standard arguments onto whatever
 * fragment the base class hands back, and records each position's id in fragmentIds. Edition,
 * fit-to-width and dual-page-spread are read when fragments are created and given arguments, so
 * set them before pages are built. updateContents either rebuilds everything or pushes changed
 * groups straight into live fragments, and errors are reported to ReaderManager instead of thrown.
 */
package com.sollario.reader_sdk.adapter.reader;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.adapter.BasePagerAdapter;
import com.sollario.reader_sdk.component.listener.PageCallback;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.fragment.BaseContentFragment;
import com.sollario.reader_sdk.fragment.page.PageFragment;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class PagesAdapter extends BasePagerAdapter<PageGroup, PageGroups> {

    private static final String TAG = "PS_" + PagesAdapter.class.getSimpleName();


    /**
     * Subclass factory hooks, exactly one of which makeFragment calls per position; each must
     * return a non-null fragment, because makeFragment assigns its fields straight away.
     */
    public abstract PageFragment getCoverPageFragment(@NonNull PageGroup pageGroup);

    public abstract PageFragment getRearCoverPageFragment(@NonNull PageGroup pageGroup);

    public abstract PageFragment getDPSPageFragment(@NonNull PageGroup pageGroup);

    public abstract PageFragment getPageFragment(@NonNull PageGroup pageGroup);


    private PageCallback mPageCallback;

    /**
     * Copied into each fragment at creation, so changing it later does not reach fragments already
     * made.
     */
    private PageFragment.Listener_UniqueIdChecker mUniqueIdChecker;

    private ReaderEdition mEdition;
    private boolean mFitToWidth;
    private boolean mDualPageSpread;


    /**
     * unique page aware
     */
    public void setUniqueIdChecker(PageFragment.Listener_UniqueIdChecker listener) {
        this.mUniqueIdChecker = listener;
    }

    public PageFragment.Listener_UniqueIdChecker getUniqueIdChecker() {
        return this.mUniqueIdChecker;
    }


    @Override
    protected boolean checkValidFrag(Fragment f) {
        return (f instanceof PageFragment);
    }

    /**
     * Creates the page fragment for the position, choosing cover, rear cover or dps
     * fragments when showing dual page spreads without fit-to-width.
     */
    @Override
    public Fragment makeFragment(int position) {
        PageFragment f;
        PageGroup page = getContents().get(position);
        // Example: with dual page spread on, fit-to-width off and 5 groups, position 0 gets a
        // cover, position 4 a rear cover and 1 to 3 spread fragments; with a single group,
        // position 0 matches the cover test first, so there is no rear cover.
        if (isDualPageSpread() && !getFitToWidth()) {
            if (position == 0)
                // cover page
                f = getCoverPageFragment(page);
            else if (position == getCount() - 1)
                // rear cover page
                f = getRearCoverPageFragment(page);
            else
                // dps page
                f = getDPSPageFragment(page);
        } else {
            f = getPageFragment(page);
        }
        // A null from a factory method throws a NullPointerException on this line.
        f.mUniqueIdChecker = mUniqueIdChecker;
        f.mPageCallback = this.mPageCallback;
        return f;
    }


    @Override
    @NonNull
    public Fragment getItem(int position) {
        // Arguments are added to the fragment's existing bundle when it has one, so keys already
        // there survive unless putArguments writes the same key.
        Fragment frag = super.getItem(position);
        try {
            Bundle fargs = frag.getArguments();
            if (fargs == null)
                fargs = new Bundle();
            // For an out-of-range position the group is null; the resulting failures are reported
            // inside getItemId and putArguments, and the fragment is still returned with whatever
            // arguments were written.
            putArguments(fargs, getPageGroup(position), position);
            frag.setArguments(fargs);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return frag;
    }


    protected PageGroup getPageGroup(int position) {
        final PageGroups items = this.getContents();
        // Returns null instead of throwing for a null list or an out-of-range position.
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Add standard arguments (content id, page type, edition, fit-to-width, dual page spread)
     * to the fragment.
     * args - the fragment's args bundle
     * page - the page group shown by the fragment
     * position - the fragment's position
     */
    @CallSuper
    protected void putArguments(@NonNull Bundle args, @NonNull PageGroup page, int position) {
        try {
            // Only a non-empty id is stored in the bundle and in fragmentIds; with an empty id,
            // any earlier fragmentIds entry for this position is left in place.
            String itemId = getItemId(page);
            if (!TextUtils.isEmpty(itemId))
                args.putString("arg_contentId", itemId);
            if (!TextUtils.isEmpty(itemId))
                fragmentIds.put(position, itemId);
            else
                Log.e(TAG, "missing itemId");
            args.putString("arg_page_type", page.getPageType());

            // Without an edition the fragment gets neither an edition id nor a last-modified time.
            ReaderEdition edition = getEdition();
            if (edition != null) {
                // pull out the editionId
                String editionId = edition.getEditionGuid();
                if (!TextUtils.isEmpty(editionId))
                    args.putString("arg_edition_id", editionId);
                else
                    Log.e(TAG, "missing editionGuid");
                args.putLong("arg_last_modified", edition.getLastModified());
            }

            args.putBoolean("arg_fit_to_width", getFitToWidth());
            args.putBoolean("arg_double_page_spread", isDualPageSpread());

        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * The id is the group's page id; when the group has both sides and a right content,
     * PSUtils.insertSeparator joins the right content's id to it, so a two-sided group's id
     * depends on both pages. Errors are reported and whatever id was reached so far is returned,
     * possibly null.
     */
    protected String getItemId(@NonNull PageGroup page) {
        String itemId = null;
        try {
            BaseReaderPage p = page.getPage();
            if (p != null) {
                itemId = p.getPageId();
                if (page.hasBoth()) {
                    // add suffix for RHS Page
                    BaseContent c = page.getRight();
                    if (c != null)
                        itemId = PSUtils.insertSeparator(itemId, c.getId());
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return itemId;
    }


    public @Nullable
    ReaderEdition getEdition() {
        return mEdition;
    }

    public void setEdition(@NonNull ReaderEdition edition) {
        this.mEdition = edition;
    }

    public boolean getFitToWidth() {
        return mFitToWidth;
    }

    public void setFitToWidth(boolean fitToWidth) {
        this.mFitToWidth = fitToWidth;
    }

    public boolean isDualPageSpread() {
        return mDualPageSpread;
    }

    public void setDualPageSpread(boolean dualPageSpread) {
        this.mDualPageSpread = dualPageSpread;
    }

    /******************************************
     *          PagesAdapter Constructors
     *******************************************/
    public PagesAdapter(@NonNull FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public PagesAdapter(@NonNull FragmentManager fragmentManager, @Nullable PageGroups contents) {
        super(fragmentManager, contents);
    }

    public void setPageCallback(PageCallback pageCallback) {
        this.mPageCallback = pageCallback;
    }

    /**
     * Replaces the page list, either by rebuilding every page or by updating live fragments in
     * place, depending on whether the old and new lists can be compared position by position.
     */
    public void updateContents(boolean isImmersive, @NonNull PageGroups newContent, boolean hasLayoutTypeChanged) {
        try {
            Map<BaseContentFragment, PageGroup> fragmentsToUpdate = new HashMap<>();
            // A full rebuild happens when there is no old list, the sizes differ, the reader is
            // immersive or the layout type changed.
            if (mContents == null ||
                    mContents.size() != newContent.size() ||
                    isImmersive || hasLayoutTypeChanged) {
                // the contents can't be compared so simply replace them

                setContents(newContent);
                // Both the id map and the fragment cache are cleared so that old fragments and ids
                // are not matched to positions in the new list.
                fragmentIds.clear();
                getFragments().clear();
                notifyDataSetChanged();

            } else {
                // get difference between existing content and new content
                Map difference = PSUtils.getDifference(mContents, newContent);
                // The difference is read as changed position mapped to its new PageGroup. If any
                // changed position has no cached BaseContentFragment, the whole adapter is rebuilt
                // and the method returns, so an in-place update happens only when every changed
                // page has a live fragment.
                if (difference.size() > 0) {
                    // check that the difference is within the current viewing fragments i.e.
                    // pageGroups that do not have a fragment available for them we do not
                    // want to notify.

                    SparseArray<Fragment> sparseArray = getFragments();
                    for (Map.Entry<Integer, PageGroup> entry : (Set<Map.Entry>) difference.entrySet()) {
                        Integer index = entry.getKey();
                        Fragment frag = sparseArray.get(index);
                        if(!(frag instanceof BaseContentFragment)){
                            setContents(newContent);
                            fragmentIds.clear();
                            getFragments().clear();
                            notifyDataSetChanged();
                            return;
                        }
                            PageGroup object = entry.getValue();
                            // A changed position whose new value is null gets no update call.
                            if(object != null) {
                                BaseContentFragment fragment = (BaseContentFragment) sparseArray.get(index);
                                fragmentsToUpdate.put(fragment, object);
                            }
                    }

                }

                // Example: 10 groups where only index 3 differs and a BaseContentFragment is
                // cached there: the contents are swapped and only that fragment's update runs,
                // with no notifyDataSetChanged. When nothing differs, newContent is not stored.
                if (fragmentsToUpdate.size() > 0) {
                    setContents(newContent);
                    // there are differences between existing and new content so set
                    // that content and update visible fragments that need updating
                    for (Map.Entry<BaseContentFragment, PageGroup> f : fragmentsToUpdate.entrySet()) {
                        f.getKey().update(f.getValue());
                    }
                }
            }
        }catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }
}
