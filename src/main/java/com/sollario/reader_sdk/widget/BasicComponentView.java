package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the reader's overlay panels (font size, text to speech, page prompt, download dialog):
 * inflates the subclass's layout into itself, starts hidden, and is shown and hidden on demand.
 */
public abstract class BasicComponentView extends FrameLayout {

    protected Context mContext;
    protected View rootView;

    public BasicComponentView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BasicComponentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasicComponentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BasicComponentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /** The layout inflated into this view. */
    protected abstract int getLayout();

    /** Inflates the layout, looks its views up (initView) and hides the panel. */
    protected void init(Context context) {
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(getLayout(), this, true);
        initView();
        setVisibility(View.GONE);
    }

    /** Looks up the layout's views; rootView is set. */
    protected void initView() {
    }

    public void showView() {
        setVisibility(View.VISIBLE);
    }

    public void hideView() {
        setVisibility(View.GONE);
    }

    public boolean isHidden() {
        return getVisibility() != View.VISIBLE;
    }

    /** Puts the panel's views back to their first state. */
    public void resetViews() {
    }

    public void onDestroy() {
    }
}
