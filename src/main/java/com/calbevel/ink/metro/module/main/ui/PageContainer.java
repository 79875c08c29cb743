package com.calbevel.ink.metro.module.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.util.Supplier;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

/** Wrapper that adds support for keeping track of fragments that need to be swapped */
public class PageContainer extends FrameLayout implements LifecycleObserver {

    /**
     * Callback interface for responding to page changes
     */
    public interface OnPageChangeListener {

        /**
         * Called when the current page is changed.
         *
         * @param tag The tag of the new page.
         */
        void onPageChanged(String tag);
    }

    /**
     * Page configuration class that holds the string tag and page instance that's created when the
     * page is shown for the first time.
     */
    static class PageEntry {
        final String tag;
        final Class pageClass;
        final Supplier factory;
        final Bundle arguments;
        /**
         * Null until the page is first shown or found again in the FragmentManager by its tag.
         */
        Fragment fragment;

        /**
         * Constructs a new entry with the supplied tag, fragment class or factory, and arguments.
         */
        PageEntry(String t, Class c, Supplier f, Bundle a) {
            tag = t;
            pageClass = c;
            factory = f;
            arguments = a;
        }
    }

    /**
     * Keeps only the current page tag; the fragments themselves are restored by the
     * FragmentManager.
     */
    static class SavedState extends BaseSavedState {
        String pageTag;

        SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        @Override
        public String toString() {
            return "PageContainer.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " curPage="
                    + pageTag
                    + "}";
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(pageTag);
        }

        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        /**
         * Reads the tag in the same order writeToParcel wrote it, after the superclass state.
         */
        SavedState(Parcel in) {
            super(in);
            this.pageTag = in.readString();
        }
    }

    private Context context;
    private FragmentManager fragmentManager;
    private PageEntry currentPage;
    private OnPageChangeListener pageChangeListener;
    /**
     * True only between onAttachedToWindow (when not paused) and onDetachedFromWindow; no
     * transactions are built while it is false.
     */
    private boolean attached = false;
    private boolean paused = false;
    /**
     * Insertion order sets the page indices; tags are expected to be unique because lookups stop
     * at the first match.
     */
    private List pages = new ArrayList(); // PageEntry
    /**
     * -1 means no page yet; the first page added becomes current.
     */
    private int currentIndex = -1;

    public PageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When already attached, a fragment left in the FragmentManager under this tag is reused and
     * hidden so it does not show over the current page.
     */
    private void registerPage(PageEntry info, String tag) {
        if (attached) {
            info.fragment = fragmentManager.findFragmentByTag(tag);

            if (info.fragment != null && !info.fragment.isDetached()) {
                FragmentTransaction t = fragmentManager.beginTransaction();
                t.hide(info.fragment);
                t.commit();
            }
        }

        pages.add(info);

        // Selecting index 0 here makes the first added page current; later pages do not change the
        // selection.
        if (currentIndex == -1) {
            setCurrentPage(0);
        }
    }

    private void addSupplierPageWithArgs(String tag, Supplier factory, Bundle arguments) {
        registerPage(new PageEntry(tag, null, factory, arguments), tag);
    }

    private void registerLifecycleObserver() {
        // The pause and resume callbacks only arrive when the context is a lifecycle owner.
        if (context instanceof LifecycleOwner) {
            final LifecycleOwner o = (LifecycleOwner) context;
            o.getLifecycle().addObserver(this);
        }
    }

    private int getContainerId() {
        return getId();
    }

    /**
     * Hides the old page and shows or creates the new one in one transaction; returns the given
     * transaction, a new one, or null when the page is unchanged and no transaction was passed.
     */
    private FragmentTransaction showPage(String pageTag, FragmentTransaction t) {
        final PageEntry newPage = findPage(pageTag);

        if (currentPage != newPage) {
            if (t == null) {
                t = fragmentManager.beginTransaction();
            }

            // Hiding rather than removing keeps the old fragment and its state for a quick switch
            // back.
            if (currentPage != null && currentPage.fragment != null) {
                t.hide(currentPage.fragment);
            }

            if (newPage != null) {
                if (newPage.fragment == null) {
                    // A failure to create the fragment is logged and swallowed; currentPage is
                    // still set to the entry, whose fragment stays null so the next show tries
                    // again.
                    try {
                        Timber.d("Fragment with tag %s is instantiated", newPage.tag);
                        final Fragment f;
                        // The factory wins when both are set; otherwise the class is created
                        // through the FragmentManager's factory, which fails if no class was
                        // given.
                        if (newPage.factory != null) {
                            f = (Fragment) newPage.factory.get();
                        } else {
                            FragmentFactory fac = fragmentManager.getFragmentFactory();
                            ClassLoader classLoader = t.getClass().getClassLoader();
                            Objects.requireNonNull(classLoader);
                            Class cls = newPage.pageClass;
                            Objects.requireNonNull(cls);
                            f = fac.instantiate(classLoader, cls.getName());
                        }

                        if (newPage.arguments != null) {
                            f.setArguments(newPage.arguments);
                        }

                        // The tag is the key onAttachedToWindow and registerPage use to find this
                        // fragment again.
                        t.add(getContainerId(), f, newPage.tag);
                        newPage.fragment = f;
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                } else {
                    t.show(newPage.fragment);
                }
            }

            currentPage = newPage;
        }

        return t;
    }

    /**
     * Linear scan returning the first entry with the tag, or null when the tag is unknown.
     */
    private PageEntry findPage(String pageTag) {
        final int pageCount = pages.size();
        for (int i = 0; i < pageCount; i++) {
            final PageEntry p = (PageEntry) pages.get(i);

            if (p.tag.equals(pageTag)) {
                return p;
            }
        }

        return null;
    }

    private void notifyPageChanged() {
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(getCurrentPageTag());
        }
    }

    /** Adds a page whose fragment is created lazily by the supplied factory. */
    public void addSupplierPage(String tag, Supplier factory) {
        addSupplierPageWithArgs(tag, factory, null);
    }

    /** Adds a page whose fragment is instantiated lazily through the FragmentManager's factory. */
    public void addClassPage(String tag, Class clazz) {
        addClassPageWithArgs(tag, clazz, null);
    }

    public void addClassPageWithArgs(String tag, Class clazz, Bundle arguments) {
        registerPage(new PageEntry(tag, clazz, null, arguments), tag);
    }

    /**
     * Returns the tag of the current page, or `null` if no pages have been added to this
     * [PageContainer].
     *
     * @return Current page tag, or `null`.
     */
    public String getCurrentPageTag() {
        // Bounds check makes the result null before any page is added.
        return (currentIndex >= 0 && currentIndex < pages.size())
                ? ((PageEntry) pages.get(currentIndex)).tag
                : null;
    }

    /** Initializes this [PageContainer] from the supplied [Context] and [FragmentManager]. */
    public void init(Context ctx, FragmentManager manager) {
        context = ctx;
        fragmentManager = manager;
        registerLifecycleObserver();
    }

    /**
     * Unless the parent is paused, picks up fragments already known to the FragmentManager,
     * hides all but the current page and shows the current page.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // While paused, the window attach does nothing and attached stays false, so page switches
        // are not committed.
        if (!paused) {
            final String pageTag = getCurrentPageTag();
            FragmentTransaction t = null;

            final int pageCount = pages.size();
            for (int i = 0; i < pageCount; i++) {
                final PageEntry p = (PageEntry) pages.get(i);
                // Fragments restored by the FragmentManager are matched to entries by tag, so
                // recreated views reuse them instead of adding duplicates.
                p.fragment = fragmentManager.findFragmentByTag(p.tag);

                // Every found fragment except the current one is hidden.
                if (p.fragment != null && !p.fragment.isDetached()) {
                    if (p.tag.equals(pageTag)) {
                        // Set here so showPage sees no change and does not hide or re-add the
                        // current page.
                        currentPage = p;
                    } else {
                        if (t == null) {
                            t = fragmentManager.beginTransaction();
                        }

                        t.hide(p.fragment);
                    }
                }
            }

            // Set before showPage so later setCurrentPage calls build transactions.
            attached = true;

            t = showPage(pageTag, t);
            if (t != null) {
                // Committed and then run at once, so the pages are in place before the first draw.
                t.commit();
                fragmentManager.executePendingTransactions();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Ignored when the saved tag matches no registered page, so pages must be added before
        // state is restored.
        setCurrentPageByTag(ss.pageTag);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.pageTag = getCurrentPageTag();
        return ss;
    }

    /** Called when the lifecycle of the parent is paused; remembers the pause while attached. */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected void parentPaused() {
        // A pause before the window attach is ignored, so the first attach still shows the page.
        if (attached) {
            paused = true;
        }
    }

    /** Called when the lifecycle of the parent is resumed */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void parentResumed() {
        paused = false;
    }

    /** Sets the currently selected page by index. */
    public void setCurrentPage(int page) {
        // Out-of-range indices and the current index are ignored, so listeners fire only on a real
        // change.
        if (page >= 0 && page < pages.size() && page != currentIndex) {
            currentIndex = page;
            final PageEntry p = (PageEntry) pages.get(page);

            // While detached only the index changes; the fragment switch happens on the next
            // window attach.
            if (attached) {
                FragmentTransaction t = showPage(p.tag, null);
                if (t != null) {
                    t.commit();
                }
            }

            notifyPageChanged();
        }
    }

    /** Sets the current page by string tag. */
    public void setCurrentPageByTag(String pageTag) {
        // Unknown tags, and a null tag, leave the selection unchanged.
        for (int i = 0; i < pages.size(); i++) {
            if (((PageEntry) pages.get(i)).tag.equals(pageTag)) {
                setCurrentPage(i);
                break;
            }
        }
    }

    /** Sets a listener for alerting the owner that a new page has been selected. */
    public void setOnPageChangedListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }
}
