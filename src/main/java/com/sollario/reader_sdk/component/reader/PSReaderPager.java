/*
 * Reader pager subclass that only forwards both constructors to ReaderPager.
 */
package com.sollario.reader_sdk.component.reader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PSReaderPager extends ReaderPager {

    public PSReaderPager(@NonNull Context context) {
        super(context);
    }

    /**
     * Inflation from layout XML passes attrs through this constructor.
     */
    public PSReaderPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
