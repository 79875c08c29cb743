/*
 * A movable floating action button used as a menu trigger. setup styles it from an IConfigItem's
 * current state: background tint, icon tint, and an image loaded by URL through the image manager.
 * It can record its current position and later animate back to it, and it forwards each completed
 * drag to an optional DragListener after the superclass has handled it.
 */
package com.sollario.reader_sdk.component.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.PSConfigItemState;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.widget.MovableFloatingActionButton;

public class PSMenuFAB extends MovableFloatingActionButton{

    private static final String TAG = PSMenuFAB.class.getSimpleName();
    /**
     * Public and optional; while it is null, completed drags notify no one.
     */
    public DragListener mListener;
    private IConfigItem mFabConfig;
    /**
     * Both are 0 until setInitialPosition runs, so an earlier resetPosition animates the button to
     * 0,0.
     */
    private float initialX, initialY;
    /**
     * Holds the platform's long animation time. It stays 0 if the lookup fails, and resetPosition
     * then moves the button without a visible animation.
     */
    private int mDuration;

    public PSMenuFAB(Context context) {
        super(context);
    }

    public PSMenuFAB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public PSMenuFAB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float[] getInitialPosition() { return new float[]{initialX, initialY}; }

    @Override
    protected void init(Context context){
        // The superclass initialises first, before the duration lookup.
        super.init(context);
        try{
            mDuration = getResources().getInteger(android.R.integer.config_longAnimTime);
        }catch(Throwable e){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    protected void notifyDragComplete() {
        // The superclass handles the drag end before the listener is told.
        super.notifyDragComplete();
        try {
            if(mListener != null){
                mListener.notifyDragComplete();
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void resetPosition(){
        try {
            animate().x(initialX).y(initialY).setDuration(mDuration).start();
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void setInitialPosition(){
        // getX and getY include any translation, so the button should be laid out before this is
        // called.
        initialX = getX();
        initialY = getY();
    }

    public void setup(IConfigItem config){
        if(config != null){
            try{
                mFabConfig = config;

                PSConfigItemState configState = mFabConfig.getCurrentConfigItemState();

                if(configState != null) {
                    // A colour of 0 counts as unset, so 0x00000000, fully transparent, can never
                    // be applied as a tint.
                    if (configState.backgroundColor != 0) {
                        setBackgroundTintList(ColorStateList.valueOf(configState.backgroundColor));
                    }
                    if (configState.tintColor != 0) {
                        // SRC_ATOP tints only the icon's opaque pixels, leaving transparent areas
                        // clear.
                        setColorFilter(configState.tintColor, PorterDuff.Mode.SRC_ATOP);
                    }
                    // A null or empty URL keeps the current image.
                    if (!TextUtils.isEmpty(configState.url)) {
                        updateImage(configState.url);
                    }
                }
            }catch(Throwable e){
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
    }

    public void updateImage(String url){
        try{
            if(!TextUtils.isEmpty(url)){
                // The URL is recorded on the button under tag_imageUrl before the load starts.
                setTag(R.id.tag_imageUrl, url);
                ReaderManagerInstance.getInstance().getImageManager().loadImage(this, url);
            }
        }catch(Throwable e){
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public interface DragListener{
        void notifyDragComplete();
    }
}
