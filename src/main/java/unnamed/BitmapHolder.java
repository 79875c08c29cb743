package unnamed;

import android.graphics.Bitmap;

/** Holds the bitmap a page layer shows, so a render can tell whether its layer was replaced meanwhile. */
public class BitmapHolder {
    private Bitmap bitmap;

    public synchronized Bitmap getBitmap() {
        return bitmap;
    }

    public synchronized void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Drops the bitmap without recycling it: a view may still show it. */
    public synchronized void release() {
        bitmap = null;
    }
}
