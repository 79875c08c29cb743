/*
 * Takes the sectioned news feed item model factory from a NewsFeedModule and runs it through a
 * not-null provision check before returning it.
 */
package unnamed;

import com.calbevel.ink.metro.module.topstories.viewmodel.SectionedNewsFeedItemModelFactory;

import dagger.internal.Factory;

public abstract class NewsFeedItemModelFactoryProvider implements Factory<SectionedNewsFeedItemModelFactory> {
    public static SectionedNewsFeedItemModelFactory provideSectionedNewsFeedItemModelFactory(NewsFeedModule module) {
        return (SectionedNewsFeedItemModelFactory) ProvisionChecks.checkNotNullFromProvides(module.sectionedNewsFeedItemModelFactory());
    }
}
