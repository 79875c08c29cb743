package com.sollario.timessdk.ui.fragment.reader.bookmark;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.fragment.BaseFragment;
import com.sollario.timessdk.R;
import com.sollario.timessdk.ui.adapter.pages.SdkTemplatesPagesAdapter;
import com.sollario.timessdk.util.IContentDelegate;

import java.util.List;

/**
 * Reads the bookmarked pages one after another, whatever their editions: the bookmarked template
 * pages from the local database in a pager of template pages, starting on the page named by the
 * "currentpageid" argument. The reader's share and bookmark actions act on the page shown.
 */
public class BookmarkReader extends BaseFragment {

    protected IContentDelegate mDelegate;
    protected List<BaseReaderPage> mPages;
    protected TemplatePage mCurrentPage;
    protected String mCurrentPageId;
    protected ViewPager mPager;
    protected View mLoading;
    protected View mEmptyView;
    protected SdkTemplatesPagesAdapter mAdapter;
    /** Set when the page shown loses its bookmark while it is read; the list is then reloaded on return. */
    protected boolean removeBookmarkedWhileReading = false;

    public IContentDelegate getMDelegate() {
        return mDelegate;
    }

    public void setMDelegate(IContentDelegate delegate) {
        mDelegate = delegate;
    }

    public TemplatePage getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_reader_bookmarks;
    }

    @Override
    public void setupArguments(Bundle args) {
        super.setupArguments(args);
        if (args != null && args.containsKey("currentpageid")) mCurrentPageId = args.getString("currentpageid");
    }

    @Override
    public void setupViews(View rootView) {
        super.setupViews(rootView);
        if (rootView == null) return;
        mPager = rootView.findViewById(R.id.bookmarkReader_pager);
        mLoading = rootView.findViewById(R.id.bookmarkReader_loading);
        mEmptyView = rootView.findViewById(R.id.bookmarkReader_empty);
        if (mPager != null) {
            mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    setCurrentPage(position);
                }
            });
        }
    }

    @Override
    public void setupComponents() {
        super.setupComponents();
        loadContentFromDb();
    }

    /** All the bookmarked template pages. */
    protected void loadContentFromDb() {
        try {
            showLoading();
            ContentOptions options = new ContentOptions();
            options.pageType = "template";
            options.bookmarked = true;
            ReaderManagerInstance.getInstance().getContentManager().getPageListFromDb("", options, new IContentManager.IContentListListener<List<? extends BaseReaderPage>>() {
                @Override
                @SuppressWarnings("unchecked")
                public void deliverContent(List<? extends BaseReaderPage> content) {
                    mPages = (List<BaseReaderPage>) content;
                    loadContent();
                }

                @Override
                public void failed(ContentException ex) {
                    ReaderManager.reportError(ex);
                    hideLoading();
                }
            });
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, getClass().getSimpleName(), t));
        }
    }

    /** Shows mPages in the pager, on the page asked for (else the first). */
    protected void loadContent() {
        Runnable show = () -> {
            try {
                if (!usable() || mPager == null) return;
                hideLoading();
                boolean empty = mPages == null || mPages.isEmpty();
                if (mEmptyView != null) mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                if (empty) return;
                mAdapter = new SdkTemplatesPagesAdapter(getChildFragmentManager(), mDelegate);
                mAdapter.setContents(new PageGroups(mPages));
                mPager.setAdapter(mAdapter);
                int index = Math.max(indexOf(mCurrentPageId), 0);
                boolean alreadySelected = mPager.getCurrentItem() == index;
                mPager.setCurrentItem(index, false);
                if (alreadySelected) setCurrentPage(index);
                loadedContent();
            } catch (Throwable t) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, getClass().getSimpleName(), t));
            }
        };
        if (mUIHandler != null) mUIHandler.post(show); else show.run();
    }

    /** The pages are in the pager. */
    protected void loadedContent() {
    }

    protected int indexOf(String pageId) {
        if (mPages == null || TextUtils.isEmpty(pageId)) return -1;
        for (int i = 0; i < mPages.size(); i++) {
            if (pageId.equals(mPages.get(i).getPageId())) return i;
        }
        return -1;
    }

    protected void setCurrentPage(int index) {
        if (mPages == null || index < 0 || index >= mPages.size()) return;
        BaseReaderPage page = mPages.get(index);
        mCurrentPage = page instanceof TemplatePage ? (TemplatePage) page : null;
        mCurrentPageId = page.getPageId();
        Action action = new Action(Action.ActionName.PAGE_VIEWED, getClass().getSimpleName());
        addParamsToAction(action);
        ReaderManagerInstance.getInstance().getActionManager().notify(action);
    }

    /** The page shown, for the actions that the reader sends about it. */
    protected void addParamsToAction(Action action) {
        if (action == null || mCurrentPage == null) return;
        action.addParam(Action.ActionParam.PAGE_GUID, mCurrentPage.getPageId());
        action.addParam(Action.ActionParam.EDITION_GUID, mCurrentPage.getEditionGuid());
        action.addParam(Action.ActionParam.PAGE, mCurrentPage);
    }

    public void goToPage(String pageId) {
        int index = indexOf(pageId);
        if (index >= 0 && mPager != null) mPager.setCurrentItem(index, false);
    }

    /** Shares the page shown, by its edition's share link. */
    public void sharePageAction(Action action) {
        try {
            BaseReaderPage page = mCurrentPage;
            if (page == null || getActivity() == null) return;
            String link = ReaderManagerInstance.getInstance().getEndpointManager()
                    .getShareLink(page.getEditionGuid(), String.valueOf(page.getPageNum())).toString();
            ReaderManagerInstance.getInstance().getSharingManager()
                    .share(getActivity(), mCurrentPage.getSection(), null, link, mRootView);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, getClass().getSimpleName(), t));
        }
    }

    protected void showLoading() {
        if (mLoading != null) mLoading.post(() -> mLoading.setVisibility(View.VISIBLE));
    }

    protected void hideLoading() {
        if (mLoading != null) mLoading.post(() -> mLoading.setVisibility(View.GONE));
    }
}
