/*
 * Gives SectionedNewsFeedItemModelFactory a concrete, stateless class. It declares no methods, so
 * every call on an instance resolves to an inherited default. FeedModelFactoryModule returns a new
 * one from each provideSectionedNewsFeedItemModelFactory call.
 */
package unnamed;

import com.calbevel.ink.metro.module.topstories.viewmodel.SectionedNewsFeedItemModelFactory;

import io.reactivex.Observable;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

import uicomponents.common.base.BaseFeedItemModelFactory;
import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.common.dependencies.ImageUrlFormatter;
import uicomponents.common.repository.BaseConfigRepository;
import uicomponents.core.network.Environment;
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory;
import uicomponents.model.Asset;
import uicomponents.model.Link;
import uicomponents.model.MobileAppCustomComponentIframe;
import uicomponents.model.Published;
import uicomponents.model.ads.NewsFeedAd;
import uicomponents.model.feeditem.NewsFeedItemModel;
import uicomponents.model.feeditem.SearchFeedItemModel;

/**
 * Takes each method from the interfaces' defaults.
 */
public final class SectionedNewsFeedItemModelFactoryImpl implements SectionedNewsFeedItemModelFactory {
    /**
     * Public and argument-free, so any caller can create an instance; with no fields, instances
     * are interchangeable.
     */
    public SectionedNewsFeedItemModelFactoryImpl() { super(); }
}
