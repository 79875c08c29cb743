package com.util.cropimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.R;

/**
 * Lets the user cut a part out of an image ("image-path"): a frame to drag and resize over it. Saving
 * writes the part beside the image and answers RESULT_OK with the part's path as the intent's action and
 * its box in image pixels as "crop-rect". An image that cannot be read answers 80001 (take it again).
 */
public class CropImage extends Activity {
    public static final int RESULT_RETAKE = 80001;

    private Bitmap image;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("image-path");
        image = path == null ? null : BitmapFactory.decodeFile(path);
        if (image == null) {
            setResult(RESULT_RETAKE);
            finish();
            return;
        }
        cropView = new CropView(this, image);
        Button save = new Button(this);
        save.setText(R.string.crop_save);
        save.setOnClickListener(v -> save(new File(path)));
        Button cancel = new Button(this);
        cancel.setText(R.string.crop_cancel);
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.END);
        buttons.addView(cancel);
        buttons.addView(save);
        FrameLayout root = new FrameLayout(this);
        root.addView(cropView);
        root.addView(buttons, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    private void save(File source) {
        Rect frame = new Rect(cropView.frame);
        if (frame.isEmpty()) {
            return;
        }
        Bitmap part = Bitmap.createBitmap(image, frame.left, frame.top, frame.width(), frame.height());
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File target = new File(source.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_crop.jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            part.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setResult(RESULT_RETAKE);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent(target.getAbsolutePath()).putExtra("crop-rect", frame));
        finish();
    }

    /** Shows the image fitted to the screen and the frame over it; a drag moves the nearest edge or the frame. */
    private static class CropView extends View {
        private static final int NONE = 0, MOVE = 1, LEFT = 2, TOP = 4, RIGHT = 8, BOTTOM = 16;
        final Rect frame;
        private final Bitmap image;
        private final Paint framePaint = new Paint();
        private final Paint shade = new Paint();
        private float scale = 1;
        private int mode = NONE;
        private float lastX, lastY;

        CropView(Context context, Bitmap image) {
            super(context);
            this.image = image;
            int w = image.getWidth(), h = image.getHeight();
            frame = new Rect(w / 4, h / 4, w * 3 / 4, h * 3 / 4);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(4);
            framePaint.setColor(Color.rgb(255, 160, 0));
            shade.setColor(0x88000000);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            scale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
            canvas.save();
            canvas.scale(scale, scale);
            canvas.drawBitmap(image, 0, 0, null);
            canvas.drawRect(0, 0, image.getWidth(), frame.top, shade);
            canvas.drawRect(0, frame.bottom, image.getWidth(), image.getHeight(), shade);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
            canvas.drawRect(frame.right, frame.top, image.getWidth(), frame.bottom, shade);
            canvas.drawRect(frame, framePaint);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX() / scale, y = event.getY() / scale;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    float near = 24 / scale;
                    mode = NONE;
                    if (Math.abs(x - frame.left) < near) mode |= LEFT;
                    if (Math.abs(x - frame.right) < near) mode |= RIGHT;
                    if (Math.abs(y - frame.top) < near) mode |= TOP;
                    if (Math.abs(y - frame.bottom) < near) mode |= BOTTOM;
                    if (mode == NONE && frame.contains((int) x, (int) y)) mode = MOVE;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = Math.round(x - lastX), dy = Math.round(y - lastY);
                    if (mode == MOVE) {
                        frame.offset(Math.max(-frame.left, Math.min(dx, image.getWidth() - frame.right)),
                                Math.max(-frame.top, Math.min(dy, image.getHeight() - frame.bottom)));
                    } else {
                        if ((mode & LEFT) != 0) frame.left = Math.min(frame.left + dx, frame.right - 1);
                        if ((mode & RIGHT) != 0) frame.right = Math.max(frame.right + dx, frame.left + 1);
                        if ((mode & TOP) != 0) frame.top = Math.min(frame.top + dy, frame.bottom - 1);
                        if ((mode & BOTTOM) != 0) frame.bottom = Math.max(frame.bottom + dy, frame.top + 1);
                    }
                    frame.intersect(0, 0, image.getWidth(), image.getHeight());
                    invalidate();
                    break;
                default:
                    mode = NONE;
            }
            lastX = x;
            lastY = y;
            return true;
        }
    }
}
