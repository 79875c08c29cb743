package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A link drawn over a page: it remembers where it was last drawn, in patch pixels, and acts when tapped.
 */
public abstract class FloatView {
    protected final Context context;
    private final PageLink link;
    private Rect rect;
    private final Paint paint = new Paint();

    protected FloatView(Context context, PageLink link) {
        this.context = context;
        this.link = link;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(0x802060C0);
    }

    public PageLink getLink() {
        return link;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void draw(Canvas canvas, RectF area) {
        if (canvas.getWidth() > 0) {
            canvas.drawRect(area, paint);
        }
    }

    public abstract void activate();
}
