/*
 * Models one spread of a reader, a left and a right BaseReaderPage, either of which may be null,
 * and presents the pair as a single IContent. When both sides are set, most string getters join
 * the two pages' values with PSUtils.insertSeparator. With one side set, they forward to that
 * page, and with none they return null. Boolean flags are ORed across the two pages. Lookups by
 * id, page number or page object check the left side before the right. Most methods catch any
 * Throwable, hand it to ReaderManager.reportError wrapped in a ContentException, and fall back to
 * null, false or 0.
 */
package com.sollario.reader_sdk.component.object.content;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.util.PSUtils;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Both pages are held by reference, so edits made through getLeft(), getRight() or getPages()
 * change the same page objects this group reads from.
 */
public class PageGroup implements IContent, Serializable {
    @Ignore
    private static final String TAG = PageGroup.class.getSimpleName();
    /**
     * Either side may be null. A group can hold zero, one or two pages, and every accessor checks
     * hasLeft()/hasRight() before touching a side.
     */
    private BaseReaderPage mLeft, mRight;

    /**
     * Leaves both sides null. Callers fill them later through setLeft/setRight or addContent, and
     * until then getPage() returns null.
     */
    public PageGroup() {

    }

    /*
     * Constructor for a group holding a left and a right page side by side
     */
    public PageGroup(BaseReaderPage left, BaseReaderPage right) {
        this.mLeft = left;
        this.mRight = right;
    }

    /**
     * A lone page always goes into the left slot, so hasLeft() is true and getPage() returns it.
     */
    public PageGroup(BaseReaderPage singlePage) {
        this.mLeft = singlePage;
    }

    /**
     * Constructor for a group holding a single page on one side
     *
     * @param page      page to hold
     * @param isOddPage True - page is placed left, otherwise right
     */
    public PageGroup(BaseReaderPage page, boolean isOddPage) {
        // The caller's flag decides the side: true stores the page as mLeft, false as mRight, and
        // the other side stays null.
        if (isOddPage) {
            this.mLeft = page;
        } else {
            this.mRight = page;
        }
    }

    /**
     * Checks whether Left or Right page
     *
     * @param page BaseReaderPage type
     * @return True - if matching this group
     */
    public boolean contains(BaseReaderPage page) {
        // The group's page is the receiver of equals, so the page classes' own equality rule
        // decides the match. The right side is only tried when the left is absent or did not
        // match. A throw is reported and yields false.
        boolean isMatch = false;
        try {
            if (hasLeft()) {
                isMatch = mLeft.equals(page);
            }

            if (hasRight() && !isMatch) {
                isMatch = mRight.equals(page);
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return isMatch;
    }

    /**
     * Validates each page in a group individually
     *
     * @param obj object to compare with
     * @return True - if the pages match
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof PageGroup) {
            PageGroup compareGroup = (PageGroup) obj;
            // When the other group holds one page, that page is compared with this group's
            // preferred page (left first). Example: a group with pages L and R equals a group
            // holding only L, because this group's getPage() is L.
            if (!compareGroup.hasBoth()) {
                // An empty other group falls back to identity, since getPage() then returns null.
                BaseReaderPage comparePage = compareGroup.getPage();
                return comparePage != null ? comparePage.equals(getPage()) : super.equals(obj);
            }

            // From here the other group holds both pages. They are only compared side by side when
            // this group is full too. Otherwise the code falls through to Object identity, so a
            // one-page group is never equal to a different full group.
            BaseReaderPage compareLeft = compareGroup.getLeft();
            BaseReaderPage compareRight = compareGroup.getRight();
            if (hasBoth()) {
                boolean isLeft = compareLeft.equals(mLeft);
                boolean isRight = compareRight.equals(mRight);

                return isLeft && isRight;
            }
        }

        return super.equals(obj);
    }

    /**
     * Attempts to add another page with this group
     *
     * @param content Content type
     * @return True - if the content was added
     */
    @Override
    public boolean addContent(IContent content) {
        boolean updated = false;

        try {
            // Merging another group fills each empty side by reference. An occupied side instead
            // receives the incoming page through its own addContent. When the incoming group has
            // both sides, the returned flag reflects the right-hand step.
            if (content instanceof PageGroup) {
                PageGroup pGroup = (PageGroup) content;
                if (pGroup.hasLeft()) {
                    if (mLeft == null) {
                        mLeft = pGroup.getLeft();
                        updated = true;
                    } else {
                        updated = mLeft.addContent(pGroup.getLeft());
                    }
                }

                if (pGroup.hasRight()) {
                    if (mRight == null) {
                        mRight = pGroup.getRight();
                        updated = true;
                    } else {
                        updated = mRight.addContent(pGroup.getRight());
                    }
                }

                //Single Content
            } else if (content != null) {

                // A single piece of content is routed to the page whose id or url matches it. The
                // left side is tried first, and the method returns as soon as one page has been
                // chosen.
                String updateId = content.getId();
                String updateUrl = content.getUrl();

                if (!TextUtils.isEmpty(updateId)) {
                    if (hasLeft()) {
                        if (updateId.equals(mLeft.getId()) || updateUrl.equals(mLeft.getUrl())) {
                            updated = mLeft.addContent(content);
                            return updated;
                        }
                    }

                    if (hasRight()) {
                        if (updateId.equals(mRight.getId()) || updateUrl.equals(mRight.getUrl())) {
                            updated = mRight.addContent(content);
                            return updated;
                        }
                    }
                } else {
                    // Content with a null or empty id cannot be matched, so it goes to the
                    // preferred page (left, else right). A group with no pages leaves updated
                    // false.
                    BaseReaderPage page = getPage();
                    if (page != null) {
                        updated = page.addContent(content);
                        return updated;
                    }
                }
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return updated;
    }

    @Override
    public String getContentDir() {
        String contentDir = null;
        try {
            // With both pages, the two directories are joined by PSUtils.insertSeparator. With one
            // page, its value is returned unchanged. An empty group gives null, and so does a
            // throw, after it has been reported. The getters below follow the same three-way
            // pattern.
            if (hasBoth()) {
                contentDir = PSUtils.insertSeparator(mLeft.getContentDir(), mRight.getContentDir());
            } else if (getPage() != null) {
                contentDir = getPage().getContentDir();
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return contentDir;
    }

    @Override
    public String getContentType() {
        String type = null;
        try {
            // Same three-way pattern: joined for a full group, the lone page's value for a single
            // one, null for an empty group.
            if (hasBoth()) {
                type = PSUtils.insertSeparator(mLeft.getContentType(), mRight.getContentType());
            } else if (getPage() != null) {
                type = getPage().getContentType();
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return type;
    }

    @Override
    public String getDisplayName() {
        String type = null;
        try {
            // The joined display name is what a full group shows. A single-page group shows its
            // page's own name.
            if (hasBoth()) {
                type = PSUtils.insertSeparator(mLeft.getDisplayName(), mRight.getDisplayName());
            } else if (getPage() != null) {
                type = getPage().getDisplayName();
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return type;
    }

    @Override
    public String getFileName() {
        String fileName = null;

        try {
            // File names follow the same rule: joined when both sides are set, otherwise the
            // preferred page's value or null.
            if (hasBoth()) {
                fileName = PSUtils.insertSeparator(mLeft.getFileName(), mRight.getFileName());
            } else if (getPage() != null) {
                fileName = getPage().getFileName();
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return fileName;
    }

    @Override
    public String getFullPath() {
        String fullPath = null;
        try {
            // Full paths of both pages are joined in left-then-right order, the same order
            // getPageById relies on when it rebuilds a combined id.
            if (hasBoth()) {
                fullPath = PSUtils.insertSeparator(mLeft.getFullPath(), mRight.getFullPath());
            } else if (getPage() != null) {
                fullPath = getPage().getFullPath();
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return fullPath;
    }

    @Override
    public String getId() {
        String id = null;

        try {
            if (hasBoth()) {
                // A full group's id is the combined left/right id. getPageById accepts exactly
                // this combined form (ignoring case) and resolves it to the left page.
                id = PSUtils.insertSeparator(mLeft.getId(), mRight.getId());
            } else if (getPage() != null) {
                id = getPage().getId();
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return id;
    }

    @Override
    public String getKey() {
        String key = null;

        try {
            // Keys follow the same combined-or-single rule as ids.
            if (hasBoth()) {
                key = PSUtils.insertSeparator(mLeft.getKey(), mRight.getKey());
            } else if (getPage() != null) {
                key = getPage().getKey();
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return key;
    }

    @Override
    public String getPageType() {
        String pageType = null;
        try {
            if (hasBoth()) {
                pageType = PSUtils.insertSeparator(mLeft.getContentType(), mRight.getContentType());
            } else if (getPage() != null) {
                pageType = getPage().getPageType();
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return pageType;
    }

    @Override
    public String getParentId() {
        String parentId = null;
        try {
            // Only the preferred page's parent is returned, so a full group reports its left
            // page's parent and ignores the right.
            BaseReaderPage page = getPage();
            if (page != null) {
                parentId = page.getParentId();
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return parentId;
    }

    /**
     * Size of this group in bytes when serialized
     */
    @Override
    public int getSizeOfContent() {
        try {
            // Writes the whole object graph, both pages included, into memory and counts the
            // bytes. If any reachable object cannot be serialized, writeObject throws, the trace
            // is printed and 0 is returned. Nothing is passed to ReaderManager on this path.
            ByteArrayOutputStream objectByteArrayOutput = new ByteArrayOutputStream();
            ObjectOutputStream objectStreamOutput = new ObjectOutputStream(objectByteArrayOutput);
            objectStreamOutput.writeObject(this);
            byte[] pageChildBinary = objectByteArrayOutput.toByteArray();
            return pageChildBinary.length;
        } catch (Exception e) {
            e.printStackTrace();

            return 0;
        }
    }

    /**
     * Urls use the same combined-or-single rule. addContent also matches incoming content against
     * each page's own url.
     */
    @Override
    public String getUrl() {
        String url = null;

        try {
            if (hasBoth()) {
                url = PSUtils.insertSeparator(mLeft.getUrl(), mRight.getUrl());
            } else if (getPage() != null) {
                url = getPage().getUrl();
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return url;
    }

    @Override
    public boolean hasContent() {
        boolean isHaveContent = false;

        try {
            // A two-page group counts as having content only when both pages report content. A
            // one-page group defers to that page. An empty group reaches the else branch with no
            // page, and the throw there is reported and leaves false.
            if (isDualPage()) {
                boolean leftHas = false, rightHas = false;

                if (hasLeft()) {
                    leftHas = mLeft.hasContent();
                }
                if (hasRight()) {
                    rightHas = mRight.hasContent();
                }

                if (leftHas && rightHas) {
                    isHaveContent = true;
                }
            } else {
                isHaveContent = getPage().hasContent();
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return isHaveContent;
    }

    public boolean isDualPage() {
        try {
            // getPageCount is at most 2, so this is true only when both sides are set, the same
            // condition as hasBoth().
            if (getPageCount() > 1) {
                return true;
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return false;
    }

    /*
     * Does the left or the right page have the given page number?
     */
    public boolean isPageNum(int pNum) {
        boolean isMatch = false;
        try {
            if (hasLeft()) {
                // Page numbers are compared with ==. Unlike getPageByPnum, no range check is made
                // here.
                isMatch = (mLeft.getPageNum() == pNum);
            }

            if (hasRight() && !isMatch) {
                isMatch = (mRight.getPageNum() == pNum);
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return isMatch;
    }

    public boolean isPageId(String pageId) {
        boolean isMatch = false;
        try {
            if (hasLeft()) {
                // The comparison is exact and case-sensitive on each page's own id, so a combined
                // id never matches here. A side whose id is null throws, which is reported and
                // yields false.
                isMatch = mLeft.getId().equals(pageId);
            }

            if (hasRight() && !isMatch) {
                isMatch = mRight.getId().equals(pageId);
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return isMatch;
    }

    @Override
    public boolean isEncrypted() {
        try {
            // A full group counts as encrypted if either page is. Empty groups are false.
            if (hasBoth()) {
                return mLeft.isEncrypted() || mRight.isEncrypted();
            } else if (getPage() != null) {
                return getPage().isEncrypted();
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return false;
    }

    /*
     * Is the left page of this group an advert?
     */
    public boolean hasPageZeroAd() {
        // Only the left page is checked, and the match is exact and case-sensitive. No try/catch
        // wraps this, so a failure from the page propagates to the caller.
        return hasLeft() && mLeft.getPageType().equals("advert");
    }

    @Override
    public boolean isDownloaded() {
        try {
            // The downloaded flag is ORed: one downloaded page is enough for a full group to
            // report true.
            if (hasBoth()) {
                return mLeft.isDownloaded() || mRight.isDownloaded();
            } else if (getPage() != null) {
                return getPage().isDownloaded();
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return false;
    }

    @Override
    public boolean isBookmarked() {
        try {
            // A full group is bookmarked if either of its pages is.
            if (hasBoth()) {
                return mLeft.isBookmarked() || mRight.isBookmarked();
            } else if (getPage() != null) {
                return getPage().isBookmarked();
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return false;
    }

    @Override
    public boolean isFromZip() {
        try {
            // A full group reports true when either page came from a zip.
            if (hasBoth()) {
                return mLeft.isFromZip() || mRight.isFromZip();
            } else if (getPage() != null) {
                return getPage().isFromZip();
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return false;
    }

    @Override
    public boolean isFromCache() {
        try {
            // A full group reports true when either page came from the cache. Empty groups are
            // false.
            if (hasBoth()) {
                return mLeft.isFromCache() || mRight.isFromCache();
            } else if (getPage() != null) {
                return getPage().isFromCache();
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return false;
    }

    public int getPageCount() {
        // Counts the non-null sides, so the result is 0, 1 or 2.
        int total = 0;
        try {
            if (hasLeft()) {
                total += 1;
            }

            if (hasRight()) {
                total += 1;
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return total;
    }

    /**
     * Base reader page from this group matching id
     *
     * @param id parameter type String
     * @return Reader page object
     */
    public BaseReaderPage getPageById(String id) {
        BaseReaderPage page = null;
        // A null id returns null straight away, before any page is touched.
        if (id == null) {
            return page;
        }

        try {
            //a combined id of both pages resolves to the left page
            if (hasBoth() && id.contains("{|}")) {
                // The combined id is rebuilt from the current pages and compared ignoring case. A
                // marked id that does not match returns null, and the individual pages are not
                // checked.
                if (id.equalsIgnoreCase(PSUtils.insertSeparator(mLeft.getId(), mRight.getId()))) {
                    page = mLeft;
                }
            } else {
                // Plain ids are matched exactly, and the right side is only checked when the left
                // did not match.
                if (hasLeft()) {
                    if (id.equals(mLeft.getId())) {
                        page = mLeft;
                    }
                }

                if (hasRight() && page == null) {
                    if (id.equals(mRight.getId())) {
                        page = mRight;
                    }
                }
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return page;
    }

    public void setPageById(BaseReaderPage referencePage) {
        if (referencePage == null) {
            return;
        }

        try {
            // Every side whose id equals the reference page's id is replaced by that object, so
            // both sides can be swapped if they share an id. A page with no match is ignored, and
            // a null id throws, is reported and leaves the group unchanged.
            String refId = referencePage.getId();

            if (hasLeft()) {
                if (refId.equals(mLeft.getId())) {
                    mLeft = referencePage;
                }
            }

            if (hasRight()) {
                if (refId.equals(mRight.getId())) {
                    mRight = referencePage;
                }
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }
    }

    /**
     * Base reader page (by page number) from this group matching value
     *
     * @param key - Page Number
     * @return Page Object is a match found for this group - null if not
     */
    public BaseReaderPage getPageByPnum(int key) {
        BaseReaderPage page = null;

        // Page numbers of 0 or below are rejected and return null without looking at either page.
        // For example, key 0 gives null even if a page reports 0.
        if (key <= 0) {
            return page;
        }

        try {
            //check if left PNUM or RIGHT PNUM match value of page num passed in
            if (hasLeft()) {
                // The left side is checked first, so if both pages report the same number the left
                // one is returned.
                if (key == mLeft.getPageNum()) {
                    page = mLeft;
                }
            }

            if (hasRight() && page == null) {
                if (key == mRight.getPageNum()) {
                    page = mRight;
                }
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return page;
    }

    public boolean hasLeft() {
        return mLeft != null;
    }

    public BaseReaderPage getLeft() {
        return mLeft;
    }

    public void setLeft(BaseReaderPage left) {
        this.mLeft = left;
    }

    public boolean hasRight() {
        return mRight != null;
    }

    public BaseReaderPage getRight() {
        return mRight;
    }

    public void setRight(BaseReaderPage right) {
        this.mRight = right;
    }

    /**
     * Only true when both sides are non-null. Many getters use this to choose between joining two
     * values and forwarding to getPage().
     */
    public boolean hasBoth() {
        return hasLeft() && hasRight();
    }

    @Override
    public int hashCode() {
        // Mirrors equals: a full group hashes its left page, a single-page group hashes just that
        // page, so any group equal to another by its preferred single page gets the same hash.
        if (hasBoth()) {
            return mLeft.hashCode();
        } else if (getPage() != null) {
            return getPage().hashCode();
        }

        return super.hashCode();
    }

    /**
     * Returns this pages object List
     *
     * @return List of BaseReaderPage type
     */
    public List<BaseReaderPage> getPages() {
        // A new list is built on each call, with the left page before the right and absent sides
        // skipped. The list holds 0 to 2 entries, and adding to or removing from it does not
        // change the group.
        List<BaseReaderPage> pageList = new ArrayList<>();
        try {
            if (hasLeft()) {
                pageList.add(mLeft);
            }

            if (hasRight()) {
                pageList.add(mRight);
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }

        return pageList;
    }

    /**
     * Returns reader page object (Right or left) preferring left (Single)
     *
     * @return Single reader page object
     */
    public BaseReaderPage getPage() {
        // Prefers the left page. A right-only group returns its right page, and an empty group
        // returns null.
        try {
            if (hasLeft()) {
                return mLeft;
            } else if (hasRight()) {
                return mRight;
            }
        } catch (Throwable t) {
            ContentException cException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            cException.setInternalException(t);
            ReaderManager.reportError(cException);
        }
        return null;
    }

    /**
     * Returns reader page given an index (Left - 0, Right - 1)
     *
     * @param idx - Numerical index of page object in this group
     * @return Reader Page Object
     */
    public BaseReaderPage getPage(int idx) {
        // Index 0 gives the left slot and any other value, negative or larger, gives the right
        // slot. The result can be null when that side is empty.
        return idx == 0 ? mLeft : mRight;
    }


    @Override
    public long getLastModified() {
        // Always reports 0, whatever pages the group holds.
        return 0;
    }
}
