package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A shared no-argument factory; every invoke builds a new CalbedexImageLoader, and nothing is
 * cached.
 */
public final class CalbedexImageLoaderFactory extends Lambda implements Function0 {
    public static final CalbedexImageLoaderFactory INSTANCE = new CalbedexImageLoaderFactory();

    public CalbedexImageLoaderFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new CalbedexImageLoader();
    }
}
