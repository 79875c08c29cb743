/*
 * Passes the androidx.paging.q value and a two-argument function to PagingTransforms.transform and
 * returns its result unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public abstract class PagingExtensionsKt {
    public static final androidx.paging.q transform(androidx.paging.q data, Function2 function) {
        return PagingTransforms.transform(data, function);
    }
}
