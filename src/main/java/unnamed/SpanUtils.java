/*
 * Helpers on SpannableStringBuilder that attach color, font and underline spans over a range, set
 * a span over the whole text, or measure how tall the text would lay out in a given TextView.
 * Colors and fonts are resolved from resource ids through the given Context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public abstract class SpanUtils {
    public static final void appendSpan(SpannableStringBuilder spannableStringBuilder, Object obj) {
        Intrinsics.checkNotNullParameter(spannableStringBuilder, "<this>");
        // Adds no text: the span covers the current length with flag 33, SPAN_EXCLUSIVE_EXCLUSIVE,
        // so text inserted later at either end is not covered, and an empty builder gets a
        // zero-length span.
        spannableStringBuilder.setSpan(obj, 0, spannableStringBuilder.length(), 33);
    }

    public static final int measureTextHeight(SpannableStringBuilder spannableStringBuilder, TextView textView, int i) {
        Intrinsics.checkNotNullParameter(spannableStringBuilder, "<this>");
        Intrinsics.checkNotNullParameter(textView, "textView");
        // A fresh paint copies only the text size and typeface from the TextView.
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textView.getTextSize());
        textPaint.setTypeface(textView.getTypeface());
        // A width of 0 means: use the TextView's own width
        if (i == 0) {
            i = textView.getWidth();
        }
        // Padding is included only when the line spacing differs from extra 0 and multiplier 1;
        // for example extra 0 with multiplier 1.2 turns padding on.
        StaticLayout layout = StaticLayout.Builder.obtain(spannableStringBuilder, 0, spannableStringBuilder.length(), textPaint, i).setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier()).setIncludePad((textView.getLineSpacingExtra() == 0.0f && textView.getLineSpacingMultiplier() == 1.0f) ? false : true).build();
        Intrinsics.checkNotNull(layout);
        return layout.getHeight();
    }

    public static final void applyBackgroundColor(SpannableStringBuilder spannableStringBuilder, Context context, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(spannableStringBuilder, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        // i2 and i3 are the start and end offsets; flag 17, SPAN_INCLUSIVE_EXCLUSIVE, extends the
        // span over text inserted at the start but not at the end.
        spannableStringBuilder.setSpan(new BackgroundColorSpan(ContextCompat.getColor(context, i)), i2, i3, 17);
    }

    public static final void applyForegroundColor(SpannableStringBuilder spannableStringBuilder, Context context, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(spannableStringBuilder, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, i)), i2, i3, 17);
    }

    public static final void applyFont(SpannableStringBuilder spannableStringBuilder, Context context, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(spannableStringBuilder, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        // This typeface is built on every call, but it is only used on API 28 and up, through
        // TypefaceSpanFactory; older versions get a CustomTypefaceSpan that wraps the raw font.
        Typeface typeface = Typeface.create(ResourcesCompat.getFont(context, i), 0);
        CustomTypefaceSpan fallbackSpan = new CustomTypefaceSpan(ResourcesCompat.getFont(context, i));
        if (Build.VERSION.SDK_INT >= 28) {
            spannableStringBuilder.setSpan(TypefaceSpanFactory.create(typeface), i2, i3, 17);
        } else {
            spannableStringBuilder.setSpan(fallbackSpan, i2, i3, 17);
        }
    }

    public static final void applyUnderline(SpannableStringBuilder spannableStringBuilder, int i, int i2) {
        Intrinsics.checkNotNullParameter(spannableStringBuilder, "<this>");
        spannableStringBuilder.setSpan(new UnderlineSpan(), i, i2, 17);
    }
}
