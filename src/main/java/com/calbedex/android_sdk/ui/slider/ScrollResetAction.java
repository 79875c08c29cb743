/*
 * Zero-argument callback that resets the scroll state of its StoryPageFragment and returns Unit.
 */
package com.calbedex.android_sdk.ui.slider;

import kotlin.jvm.functions.Function0;

import unnamed.Lambda;
import unnamed.Unit2;

public final class ScrollResetAction extends Lambda implements Function0 {

    public final StoryPageFragment owner;

    public ScrollResetAction(StoryPageFragment owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Mask 1 makes the $default bridge use the optional argument's default rather than the
        // null passed.
        ScrollablePage.Companion.reset$default(this.owner, null, 1, null);
        return Unit2.INSTANCE;
    }
}
