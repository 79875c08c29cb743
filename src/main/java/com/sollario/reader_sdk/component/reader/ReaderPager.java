/*
 * Abstract pager base that adds nothing to PSViewPager; its constructors forward the context, and
 * the XML attributes when given, straight to the superclass.
 */
package com.sollario.reader_sdk.component.reader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sollario.reader_sdk.widget.PSViewPager;

public abstract class ReaderPager extends PSViewPager {

    public ReaderPager(@NonNull Context context) {
        super(context);
    }

    public ReaderPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
