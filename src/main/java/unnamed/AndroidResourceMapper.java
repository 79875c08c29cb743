/*
 * Maps a resource URI that names a resource by type and name to one that names it by numeric id,
 * for Coil. The Mapper entry point casts its data to Uri and passes it to mapResource. mapResource
 * returns null for any URI that fails isAndroidResourceUri, and otherwise rebuilds the URI around
 * the looked-up id.
 */
package unnamed;

import android.content.res.Resources;
import android.net.Uri;

import coil.map.Mapper;

import java.util.List;

import kotlin.text.l;

public final class AndroidResourceMapper implements Mapper {
    private final boolean isAndroidResourceUri(Uri uri) {
        String authority;
        return Intrinsics.c(uri.getScheme(), "android.resource") && (authority = uri.getAuthority()) != null && !l.v0(authority) && uri.getPathSegments().size() == 2;
    }

    @Override // coil.map.Mapper
    public Object a(Object data, Options options) {
        return mapResource((Uri) data, options);
    }

    public Uri mapResource(Uri data, Options options) {
        try {
            if (!isAndroidResourceUri(data)) {
                return null;
            }
            String authority = data.getAuthority();
            if (authority == null) {
                authority = "";
            }
            Resources resourcesForApplication = options.g().getPackageManager().getResourcesForApplication(authority);
            List<String> pathSegments = data.getPathSegments();
            String str = pathSegments.get(0);
            int identifier = resourcesForApplication.getIdentifier(pathSegments.get(1), str, authority);
            // getIdentifier returns 0 when nothing matches, and that case becomes an
            // IllegalStateException.
            if (identifier == 0) {
                String message = "Invalid android.resource URI: " + data;
                throw new IllegalStateException(message.toString());
            }
            return Uri.parse("android.resource://" + authority + "/" + identifier);
        } catch (Throwable throwable) {
            // Any failure, including checked exceptions from the package manager, reaches the
            // caller unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
