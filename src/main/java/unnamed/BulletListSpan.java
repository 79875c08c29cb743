/*
 * Draws a bullet character in the leading margin of a list item and reserves a fixed 80-pixel
 * indent for every line of the span.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;

import com.soldebex.richeditor.spans.AreListSpan;

public class BulletListSpan implements AreListSpan {
  private static final int GAP_WIDTH = 30;
  static final String BULLET_CHARACTER = "\u2022";
  static final int INDENT = 80;

  @Override
  public int getLeadingMargin(boolean first) {
    return INDENT;
  }

  @Override
  public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, android.text.Layout layout) {
    Spanned spanned = (Spanned)text;
    // Only the line where this span begins gets a bullet. Wrapped continuation lines keep the
    // indent but stay blank.
    if (spanned.getSpanStart(this) == start) {
      // The paint's style is saved, forced to FILL for the bullet, and restored afterward, so text
      // drawn later with the same Paint keeps its original style.
      Paint.Style style = p.getStyle();
      p.setStyle(Paint.Style.FILL);

      c.drawText(BULLET_CHARACTER, x + dir + GAP_WIDTH, baseline, p);
      p.setStyle(style);
    }
  }
}
