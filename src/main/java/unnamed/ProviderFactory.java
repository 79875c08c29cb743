/*
 * Returns the value of ProviderModule.a.a() after passing it through NullChecks.c.
 */
package unnamed;

import dagger.internal.Factory;

public abstract class ProviderFactory implements Factory {
    public static Provider2.a provide() {
        return (Provider2.a) NullChecks.c(ProviderModule.a.a());
    }
}
