/*
 * Static helpers that each assign one dependency directly into its own field of an
 * ArticleFragment, so an injector can fill the fragment one call at a time. No helper checks its
 * arguments, so a null is stored as given. The calls can run in any order because each one writes
 * a different field.
 */
package unnamed;

import android.content.Context;

import com.calbevel.ink.metro.common.ui.MessageDisplayManager;
import com.calbevel.ink.metro.module.article.ui.ArticleFragment;

import dagger.MembersInjector;

import uicomponents.article.instagram.InstagramManager;
import uicomponents.common.dependencies.CustomTabsManager;
import uicomponents.common.dependencies.ImageUrlFormatter;
import uicomponents.core.network.NetworkMonitor;

/**
 * It implements dagger's MembersInjector but is abstract and declares only static setters here.
 */
public abstract class ArticleMembersInjector implements MembersInjector<ArticleFragment> {
    /**
     * The Context is stored in the field named activityContext.
     */
    public static void injectContext(ArticleFragment instance, Context context) {
        instance.activityContext = context;
    }

    public static void injectCustomTabsManager(ArticleFragment instance, CustomTabsManager customTabsManager) {
        instance.customTabsManager = customTabsManager;
    }

    public static void injectImageUrlFormatter(ArticleFragment instance, ImageUrlFormatter imageUrlFormatter) {
        instance.imageUrlFormatter = imageUrlFormatter;
    }

    public static void injectInstagramManager(ArticleFragment instance, InstagramManager instagramManager) {
        instance.instagramManager = instagramManager;
    }

    public static void injectMessageDisplayManager(ArticleFragment instance, MessageDisplayManager messageDisplayManager) {
        instance.messageDisplayManager = messageDisplayManager;
    }

    public static void injectNetworkMonitor(ArticleFragment instance, NetworkMonitor networkMonitor) {
        instance.networkMonitor = networkMonitor;
    }
}
