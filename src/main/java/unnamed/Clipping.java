/*
 * An immutable value for one stored clipping, built by the store from a database row. The id is
 * package-visible so the store can delete its row. Equality is by identity, since neither equals
 * nor hashCode is overridden.
 */
package unnamed;

import android.graphics.RectF;

/**
 * A stored clipping as the clippings list shows it.
 */
public class Clipping {
    final long id;
    private final int page;
    private final RectF rect;
    private final String imagePath;
    private final String title;
    private final String text;

    Clipping(long id, int page, RectF rect, String imagePath, String title, String text) {
        this.id = id;
        this.page = page;
        this.rect = rect;
        this.imagePath = imagePath;
        this.title = title;
        this.text = text;
    }

    public int getPage() {
        return page;
    }

    public RectF getRect() {
        return rect;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
