package com.sollario.reader_sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

public class BlurBuilder
{
    private static final String TAG = "BlurBuilder";
    /**
     * A scale of 1 keeps the blur input the same size as the screenshot, e.g. a 1080x1920 view
     * blurs at 1080x1920.
     */
    private static final float BITMAP_SCALE = 1f;
    /**
     * ScriptIntrinsicBlur takes radii above 0 up to 25, so this is the strongest blur it allows.
     */
    private static final float BLUR_RADIUS = 25f;

    /**
     * Creates and returns a background of the target view with its blur applied
     *
     * @param target target view
     * @return blurred background
     */
    public static Bitmap blur(View target)
    {
        // Returns null when the screenshot cannot be taken, such as for a view not yet laid out
        // with zero width or height.
        return blur(target.getContext(), getScreenshot(target));
    }

    /**
     * Returns a bitmap of the view screenshot
     *
     * @param target view to take screenshot
     * @return bitmap of the view screenshot
     */
    private static Bitmap getScreenshot(View target)
    {
        try
        {
            // ARGB_8888 keeps four bytes per pixel, matching the U8_4 element the blur script
            // uses.
            Bitmap b = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            target.draw(c);

            return b;
        }
        catch (Throwable e)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);

            ReaderManager.reportError(ce);
            return null;
        }
    }

    /**
     * Uses {@link ScriptIntrinsicBlur} to apply the blur on the given {@link Bitmap}
     *
     * @param sentBitmap bitmap to blur
     * @return blurred Bitmap
     */
    public static Bitmap blur(Context context, Bitmap sentBitmap)
    {
        // Passes a failed screenshot through as null instead of throwing.
        if(sentBitmap == null)
        {
            return null;
        }

        try
        {
            Bitmap inputBitmap = Bitmap.createScaledBitmap(sentBitmap, Math.round(sentBitmap.getWidth() * BITMAP_SCALE), Math.round(sentBitmap.getHeight() * BITMAP_SCALE), false);

            // A separate output bitmap so the blur reads from one allocation and writes into
            // another.
            Bitmap bitmap = Bitmap.createBitmap(inputBitmap);

            RenderScript rs = RenderScript.create(context);
            final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
            Allocation tmpOut = Allocation.createFromBitmap(rs, bitmap);
            theIntrinsic.setRadius(BLUR_RADIUS);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            // Copies the blurred pixels back from the allocation; without this the returned bitmap
            // keeps the unblurred pixels.
            tmpOut.copyTo(bitmap);
            tmpIn.destroy();
            tmpOut.destroy();
            theIntrinsic.destroy();
            rs.destroy();

            return bitmap;
        }
        catch (Throwable e)
        {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(e);

            ReaderManager.reportError(ce);
            return null;
        }

    }
}
