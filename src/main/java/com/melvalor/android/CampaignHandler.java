package com.melvalor.android;

import androidx.annotation.NonNull;

/**
 * Represents a client-provided function to handle a SmartTarget campaign.
 *
 * @see Context#setCampaignHandler
 * @see Campaign
 */
public interface CampaignHandler {

    /**
     * Implement this method to have code execute when a campaign is shown.
     *
     * @param campaign The Campaign object created by the {@link com.melvalor.android.Melvalor} internals when processing the
     *                 campaign response from the server.
     */
    void handleCampaign(@NonNull Campaign campaign);
}
