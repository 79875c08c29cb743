/*
 * Read-only description of a campaign handed to the app. The app receives it through
 * CampaignHandler.handleCampaign and passes it back to Context's impression, clickthrough and
 * dismissal tracking. Only the promoted item keys may be null.
 */
package com.melvalor.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

public interface Campaign {
    @NonNull
    String getCampaignId();

    @NonNull
    String getCampaignName();

    @NonNull
    String getExperienceId();

    @NonNull
    String getExperienceName();

    @NonNull
    String getTarget();

    boolean isControlGroup();

    @Nullable
    JSONArray getPromotedItemKeys();

    @NonNull
    JSONObject getData();

    @NonNull
    String getMessageId();

    @Override
    boolean equals(final Object object);

    /**
     * This method must be overridden when equals is overridden.
     */
    @Override
    int hashCode();
}
