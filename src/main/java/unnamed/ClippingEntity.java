/*
 * A mutable holder that the clipping flow fills through setters. ClippingStore.addClipping then
 * reads it field by field to build a row, which is why the fields are package-visible. A field
 * that is never set keeps its default: null for the strings and rect, false for the flags and 0
 * for the page. A null rect leaves the four box columns empty.
 */
package unnamed;

import android.graphics.Rect;

/**
 * A clipping about to be stored: the cropped image, its box on the page in page units, and the article or
 * page segment it was cut from.
 */
public class ClippingEntity {
    String imagePath;
    boolean portrait;
    String articleId;
    int pageNumber;
    boolean hasArticle;
    String title;
    String content;
    boolean hasSegment;
    String segmentData;
    boolean cropped;
    /**
     * An integer box; the store writes its four edges as separate columns.
     */
    Rect rect;
    String newsfeedId;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setHasArticle(boolean hasArticle) {
        this.hasArticle = hasArticle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHasSegment(boolean hasSegment) {
        this.hasSegment = hasSegment;
    }

    public void setSegmentData(String segmentData) {
        this.segmentData = segmentData;
    }

    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setNewsfeedId(String newsfeedId) {
        this.newsfeedId = newsfeedId;
    }
}
