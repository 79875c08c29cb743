/*
 * Tracking surface the SDK exposes to the app. It covers view events for items, categories, tags
 * and item details, each with an overload that takes an optional recommender, and item actions
 * such as comment, favorite, share, review, add-to-cart and purchase. It also covers SmartTarget
 * campaign events: a campaign reaches the app through the CampaignHandler registered for a target
 * name, and its impression, clickthrough or dismissal is reported back through the same context.
 */
package com.melvalor.android;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.promote.Category;
import com.melvalor.android.promote.Item;
import com.melvalor.android.promote.LineItem;
import com.melvalor.android.promote.Order;
import com.melvalor.android.promote.Review;
import com.melvalor.android.promote.Tag;

import java.util.Map;

public interface Context {
    //region views
    void viewItem(@Nullable Item item, @Nullable String recommender);
    void viewItem(@Nullable Item item);
    void viewCategory(@Nullable Category category, @Nullable String recommender);
    void viewCategory(@Nullable Category category);
    void viewTag(@Nullable Tag tag, @Nullable String recommender);
    void viewTag(@Nullable Tag tag);
    void viewItemDetail(@Nullable Item item, @Nullable String recommender);
    void viewItemDetail(@Nullable Item item);
    //endregion

    //region item actions
    void comment(@NonNull Item item);
    void favorite(@NonNull Item item);
    void share(@NonNull Item item);
    void review(@NonNull Item item, @Nullable Review review);
    void review(@NonNull Item item);
    void addToCart(@NonNull LineItem lineItem);
    void purchase(@NonNull Order order);
    //endregion

    //region smart target
    void trackClickthrough(@NonNull Campaign campaign);

    void trackClickthrough(@NonNull Map<String, String> data);

    /**
     * The lifecycle manager calls this with the intent of every resumed activity, so
     * implementations also see intents that carry no campaign data.
     */
    void trackClickthrough(@NonNull Intent intent);

    void trackImpression(@NonNull Campaign campaign);

    void trackDismissal(@NonNull Campaign campaign);

    void trackAction(@NonNull String action);

    void setCampaignHandler(@Nullable CampaignHandler campaignHandler, @NonNull final String targetName);

    //endregion

    //region general
    boolean isActive();
    //endregion
}
