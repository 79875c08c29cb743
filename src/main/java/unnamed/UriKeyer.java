/*
 * Builds Coil cache keys for Uri data.
 */
package unnamed;

import android.net.Uri;

import coil.key.Keyer;

public final class UriKeyer implements Keyer {
    @Override
    public String key(Object data, Options2 options2) {
        return keyFor((Uri) data, options2);
    }

    public String keyFor(Uri uri, Options2 options2) {
        // android.resource URIs get the configuration hash appended, so one resource under
        // different configurations gets separate keys. Other URIs use the plain string.
        if (Intrinsics.areEqual(uri.getScheme(), "android.resource")) {
            return uri + "-" + ConfigurationHasher.hash(options2.getContext().getResources().getConfiguration());
        }
        return uri.toString();
    }
}
