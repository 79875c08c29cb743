/*
 * List-item span that paints its marker in the leading margin: the stored number plus a period, or
 * a bullet when the number is -1. It reserves a fixed 80-pixel margin on every line.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;

import com.soldebex.richeditor.spans.AreListSpan;

public class NumberedListSpan implements AreListSpan {

    private int number;

    public NumberedListSpan(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir,
                                  int top, int baseline, int bottom,
                                  CharSequence text, int start, int end,
                                  boolean first, Layout layout) {
        // Wrapped continuation lines start after the span's start, so only an item's first line
        // gets a marker.
        if (((Spanned)text).getSpanStart(this) == start) {
            // The caller's style is saved and restored so that forcing FILL doesn't leak into
            // later text.
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            // -1 marks a bulleted item instead of a numbered one
            if(number!=-1) {
                canvas.drawText(number + ".", x + dir + 30, baseline, paint);
            }else{
                canvas.drawText("•", x + dir, baseline, paint);
            }
            paint.setStyle(style);
        }
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return 80;
    }
}
