package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that, with cropping on, scales its image to fill the view's width and keeps the
 * image's top edge in view (a cover's masthead stays visible); with cropping off it uses its own
 * scale type.
 */
public class TopCropImageView extends AppCompatImageView {

    private boolean mCroppingEnabled = true;

    public TopCropImageView(Context context) {
        this(context, null);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCropping();
    }

    public void setCroppingEnabled(boolean enabled) {
        mCroppingEnabled = enabled;
        applyCropping();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        applyCropping();
        return changed;
    }

    private void applyCropping() {
        Drawable drawable = getDrawable();
        if (!mCroppingEnabled || drawable == null || drawable.getIntrinsicWidth() <= 0 || getWidth() == 0) return;
        setScaleType(ScaleType.MATRIX);
        float scale = Math.max((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / Math.max(1, drawable.getIntrinsicHeight()));
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
    }
}
