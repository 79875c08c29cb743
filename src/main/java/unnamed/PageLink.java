package unnamed;

import android.graphics.Rect;

/** A link box of a page, in page units, with its type and its target (an article id, a url, a page...). */
public abstract class PageLink {
    private final int type;
    private final Rect bounds;
    private final String data;

    protected PageLink(int type, Rect bounds, String data) {
        this.type = type;
        this.bounds = bounds;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Rect getBounds() {
        return bounds;
    }

    public String getData() {
        return data;
    }
}
