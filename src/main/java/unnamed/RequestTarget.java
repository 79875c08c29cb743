package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.Target;

/**
 * Abstract implementation for Glide targets that need to store an associated {@link Request}.
 */
public abstract class RequestTarget implements Target {

    /**
     * All lifecycle and load callbacks are empty here, so subclasses override only the ones they
     * need.
     */
    @Override
    public void onLoadStarted(@Nullable Drawable drawable) {
        // no-op
    }

    @Override
    public void onStart() {
        // no-op
    }

    @Override
    public void onStop() {
        // no-op
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
        // no-op
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        // no-op
    }

    @Override
    public void setRequest(@Nullable Request request) {
        // Overwrites any earlier request; null clears it, and getRequest then returns null.
        this.request = request;
    }

    /**
     * Returns the last {@link Request} object given to this target using {@link #setRequest(Request)},
     * or null if no such {@link Request} exists.
     */
    @Nullable
    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void onDestroy() {
        // no-op
    }

    /**
     * Only setRequest writes this field.
     */
    private Request request;
}
