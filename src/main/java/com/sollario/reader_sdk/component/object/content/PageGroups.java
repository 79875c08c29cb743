package com.sollario.reader_sdk.component.object.content;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An edition's pages grouped the way the pager shows them, one {@link PageGroup} per pager index.
 * In single-page mode each page is a group of its own. In dual-page (spread) mode the first page
 * stands alone on the right (its left slot is where page zero goes) and the following pages are
 * paired left and right. When reversed (right-to-left reading) the groups run backwards and each
 * spread's sides are swapped.
 */
public class PageGroups extends ArrayList<PageGroup> {

    private final List<BaseReaderPage> mPages = new ArrayList<>();
    private boolean mDualPageMode;
    private boolean mReversed;

    public PageGroups(List<? extends BaseReaderPage> pages) {
        if (pages != null) {
            mPages.addAll(pages);
        }
        rebuild();
    }

    public PageGroups(PageGroups source) {
        mPages.addAll(source.mPages);
        mDualPageMode = source.mDualPageMode;
        mReversed = source.mReversed;
        rebuild();
    }

    private void rebuild() {
        clear();
        if (mDualPageMode) {
            for (int i = 0; i < mPages.size(); i++) {
                if (i == 0) {
                    add(new PageGroup(mPages.get(0), false));
                } else if (i + 1 < mPages.size()) {
                    add(new PageGroup(mPages.get(i), mPages.get(i + 1)));
                    i++;
                } else {
                    add(new PageGroup(mPages.get(i), true));
                }
            }
        } else {
            for (BaseReaderPage page : mPages) {
                add(new PageGroup(page));
            }
        }
        if (mReversed) {
            Collections.reverse(this);
            if (mDualPageMode) {
                for (PageGroup group : this) {
                    BaseReaderPage left = group.getLeft();
                    group.setLeft(group.getRight());
                    group.setRight(left);
                }
            }
        }
    }

    /** Regroups the pages as spreads (true) or single pages (false). */
    public void setDualPageMode(boolean dualPageMode) {
        if (mDualPageMode != dualPageMode) {
            mDualPageMode = dualPageMode;
            rebuild();
        }
    }

    public boolean isDualPageMode() {
        return mDualPageMode;
    }

    /** Turns the reading direction round. */
    public void reversePages() {
        mReversed = !mReversed;
        rebuild();
    }

    public boolean isReversed() {
        return mReversed;
    }

    /** Takes a new page list, keeping the current direction. */
    public void update(List<? extends BaseReaderPage> pages) {
        mPages.clear();
        if (pages != null) {
            mPages.addAll(pages);
        }
        rebuild();
    }

    /** Takes a new page list in the given mode; reversed turns the current direction round. */
    public void update(List<? extends BaseReaderPage> pages, boolean dualPageMode, boolean reversed) {
        mDualPageMode = dualPageMode;
        if (reversed) {
            mReversed = !mReversed;
        }
        update(pages);
    }

    /** The pages in edition order. */
    public List<BaseReaderPage> getPageList() {
        return new ArrayList<>(mPages);
    }

    /** The number of pages (not groups). */
    public int getPageCount() {
        return mPages.size();
    }

    /** The pager index of the first page: the last index when reversed. */
    public int getFirstPageIndex() {
        return mReversed ? size() - 1 : 0;
    }

    /** The pager index of the last page: 0 when reversed. */
    public int getLastPageIndex() {
        return mReversed ? 0 : size() - 1;
    }

    public boolean isFirstPage(BaseReaderPage page) {
        return !mPages.isEmpty() && mPages.get(0).equals(page);
    }

    public boolean isLastPage(BaseReaderPage page) {
        return !mPages.isEmpty() && mPages.get(mPages.size() - 1).equals(page);
    }

    /** The page shown at the pager index (the left one of a spread). */
    public BaseReaderPage getPageByIndex(int index) {
        return get(index).getPage();
    }

    public BaseReaderPage getPageByPnum(int pageNum) {
        for (BaseReaderPage page : mPages) {
            if (page != null && page.getPageNum() == pageNum) {
                return page;
            }
        }
        return null;
    }

    public BaseReaderPage getPageById(String pageId) {
        if (pageId == null) {
            return null;
        }
        for (BaseReaderPage page : mPages) {
            if (page != null && (pageId.equals(page.getPageId()) || pageId.equals(page.getId()))) {
                return page;
            }
        }
        return null;
    }

    /** The pager index of the group holding the page, or -1. */
    public int getIndexForPage(BaseReaderPage page) {
        for (int i = 0; i < size(); i++) {
            if (get(i).contains(page)) {
                return i;
            }
        }
        return -1;
    }

    /** The pager index of the group holding the page number, or -1. */
    public int getIndexForPnum(int pageNum) {
        for (int i = 0; i < size(); i++) {
            if (get(i).isPageNum(pageNum)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The pager index of the group holding the page id, or of the group with that id (a spread's
     * id joins its two pages' ids), or -1.
     */
    public int getIndexForId(String pageId) {
        for (int i = 0; i < size(); i++) {
            if (get(i).isPageId(pageId) || (pageId != null && pageId.equals(get(i).getId()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Puts the page in place of the page with the same id; returns the pager index of its group,
     * or -1 when the page is not in the groups.
     */
    public int setPage(BaseReaderPage page) {
        if (page == null) {
            return -1;
        }
        for (int i = 0; i < mPages.size(); i++) {
            BaseReaderPage existing = mPages.get(i);
            if (existing != null && existing.getId() != null && existing.getId().equals(page.getId())) {
                mPages.set(i, page);
                int index = getIndexForId(page.getId());
                if (index > -1) {
                    get(index).setPageById(page);
                }
                return index;
            }
        }
        return -1;
    }
}
