/*
 * Subclasses a Glide options type and adds a factory that hands a resource ID to an inherited call
 * and casts the result back.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class GlideRequestOptions extends com.bumptech.glide.g {

    @NotNull
    public static GlideRequestOptions ofPlaceholder(int placeholderId) {
        return (GlideRequestOptions) new GlideRequestOptions().d(placeholderId);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GlideRequestOptions && super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
