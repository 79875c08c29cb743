/*
 * Turns one campaign JSON payload into either a data-message campaign or an in-app-message
 * campaign, and builds the statistics JSON that reports on a campaign. campaignWithJSON looks for
 * exactly one entry under "mobileDataMessages" first and falls back to "mobileUiMessages",
 * checking the entry's type before calling a subclass constructor. The shared private constructor
 * reads identifying fields from the top-level object and from the chosen message object, collects
 * every missing one and then throws. Each subclass then accepts or rejects the campaign by its
 * target prefix. Any construction failure makes campaignWithJSON return null rather than
 * propagate.
 */
package com.melvalor.android.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.Campaign;
import com.melvalor.android.LogLevel;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Campaign data for a specific campaign, or rich message.
 */
abstract class CampaignImpl implements Campaign {
    private static final String TAG = "Campaign";

    /**
     * Filled from the top-level "routingId" value, not from a key of the same name.
     */
    @NonNull
    final String contextId;

    @NonNull
    private final String campaignName;

    @NonNull
    private final String campaignId;

    @NonNull
    private final String experienceId;

    @NonNull
    private final String experienceName;

    /**
     * True only when "userGroup" is exactly "Control"; it drives the "ug" entry in the statistics
     * JSON.
     */
    private final boolean isControlGroup;

    @NonNull
    private final String messageId;

    /**
     * Read from the message object and never validated, so it may be null; it feeds hashCode but
     * not equals.
     */
    @Nullable
    final String messageContentHash;

    @NonNull
    private final String target;

    /**
     * For in-app messages this is the whole message object, because that subclass passes it as
     * both message and data map.
     */
    @NonNull
    private final JSONObject data;

    /**
     * Holds only the object entries of the message's "promotedItemKeys"; null, never empty, when
     * none survive filtering.
     */
    @Nullable
    private final JSONArray promotedItemKeys;

    /**
     * Whether the campaign JSON has a "test" element.
     */
    final boolean test;

    /**
     * Campaign expiration time (based on {@code ttl}, or the configured {@code campaignTTL}).
     */
    @Nullable
    final Date expirationTime;

    /**
     * Full JSON for this campaign.
     */
    @NonNull
    final JSONObject json;

    /**
     * Parse a CampaignImpl subclass from the supplied {@code json}.
     *
     * @return A subclass instance, or null if the campaign could not be parsed/not acceptable
     */
    @Nullable
    static CampaignImpl campaignWithJSON(@NonNull JSONObject json) {
        // Null is handled even though the parameter is annotated non-null; an empty object is
        // rejected the same way.
        if (json == null || json.length() < 1) {
            Logger.log(LogLevel.ERROR, TAG, null, "JSON null/empty");
            return null;
        }
        Logger.log(LogLevel.DEBUG, TAG, null, "JSON: ", json.toString());

        // Look for Data Messages.
        final JSONArray dataMesssages = JSONUtil.getJSONArray(json, "mobileDataMessages");
        // Data messages take precedence: if this array has any entries, "mobileUiMessages" is
        // never examined, even when the data-message branch returns null.
        if (dataMesssages != null && dataMesssages.length() > 0) {
            // Exactly one entry is accepted; for example, two entries log "2 Data Messages instead
            // of 1" and yield null.
            if (dataMesssages.length() != 1) {
                Logger.log(LogLevel.ERROR, TAG, null,
                        String.valueOf(dataMesssages.length()),
                        " Data Messages instead of 1");
                return null;
            }

            // The helper yields null when the entry is not a JSON object, which is reported as an
            // invalid message.
            final JSONObject dataMessage = JSONUtil.arrayGetJSONObject(dataMesssages, 0);
            if (dataMessage == null) {
                Logger.log(LogLevel.ERROR, TAG, null,
                        "Data Message invalid, null or not a JSONObject");
                return null;
            }
            final String dataMessageType = JSONUtil.getString(dataMessage, "type");
            // The literal comes first, so a missing type (null) is simply unequal rather than
            // throwing.
            if (!"evg_md".equals(dataMessageType)) {
                Logger.log(LogLevel.ERROR, TAG, null,
                        "Data Message unexpected type: ", dataMessageType);
                return null;
            }

            JSONObject dataMap = JSONUtil.getJSONObject(dataMessage, "dataMap");
            // A missing data map becomes an empty object, so the constructor's own null check for
            // "dataMap" does not reject the campaign on this path.
            if (dataMap == null) {
                dataMap = new JSONObject();
            }

            // Delegate to DataCampaign subclass.
            try {
                // Any required field that is missing, or a target with the reserved prefix, ends
                // in a ConstructionException, mapped here to null.
                return new DataCampaign(json, dataMessage, dataMap);
            } catch (SafetyUtil.ConstructionException err) {
                return null;
            }
        }

        // Look for Rich Messages.
        final JSONArray uiMessagesInfo = JSONUtil.getJSONArray(json, "mobileUiMessages");
        // An absent or empty array of in-app messages means there is nothing this parser supports.
        if (uiMessagesInfo == null || uiMessagesInfo.length() <= 0) {
            Logger.log(LogLevel.WARN, TAG, null, "Ignoring, no supported messages found");
            return null;
        }
        if (uiMessagesInfo.length() != 1) {
            Logger.log(LogLevel.ERROR, TAG, null,
                    String.valueOf(uiMessagesInfo.length()),
                    " In-App Messages instead of 1");
            return null;
        }

        final JSONObject messageInfo = JSONUtil.arrayGetJSONObject(uiMessagesInfo, 0);
        if (messageInfo == null) {
            Logger.log(LogLevel.ERROR, TAG, null,
                    "In-App Message invalid, null or not a JSONObject");
            return null;
        }
        final String uiMessageType = JSONUtil.getString(messageInfo, "type");
        if (!"evg_mn".equals(uiMessageType)) {
            Logger.log(LogLevel.ERROR, TAG, null,
                    "In-App Message unexpected type: ", uiMessageType);
            return null;
        }

        // Delegate to subclass.
        try {
            // Only the message object is passed; the subclass uses it both for message fields and
            // as the campaign data.
            return new InAppMessageCampaign(json, messageInfo);
        } catch (SafetyUtil.ConstructionException err) {
            return null;
        }
    }

    /**
     * @return JSON element that can be included in a 'send statistics' call to the SDK API.
     */
    @NonNull
    private static JSONObject statForCampaign(@NonNull Campaign campaign, @NonNull String stat,
            boolean isExperience) {
        // With isExperience the entry is keyed by experience id with type "e"; otherwise it is
        // keyed by message id with type "m" and also carries the experience id as "eid".
        final JSONObject data = new JSONObject();
        if (isExperience) {
            JSONUtil.put(data, "id", campaign.getExperienceId());
            JSONUtil.put(data, "type", "e");
        } else {
            JSONUtil.put(data, "id", campaign.getMessageId());
            JSONUtil.put(data, "eid", campaign.getExperienceId());
            JSONUtil.put(data, "type", "m");
        }
        // The getter is null whenever there are no keys, so "piks" appears only for a non-empty
        // array.
        if (campaign.getPromotedItemKeys() != null && campaign.getPromotedItemKeys().length() > 0) {
            JSONUtil.put(data, "piks", campaign.getPromotedItemKeys());
        }
        JSONUtil.put(data, "stat", stat);
        if (campaign.isControlGroup()) {
            JSONUtil.put(data, "ug", "Control");
        }
        return data;
    }

    /**
     * @return JSON elements that can be included in a 'send statistics' call to the SDK API.
     */
    @NonNull
    static JSONArray statsForCampaign(@NonNull Campaign campaign, @NonNull String stat) {
        // The result always holds two entries, the experience-level one first and then the
        // message-level one, both with the same stat.
        JSONArray array = new JSONArray();
        JSONUtil.arrayPut(array, statForCampaign(campaign, stat, true), true);
        JSONUtil.arrayPut(array, statForCampaign(campaign, stat, false), true);
        return array;
    }

    /**
     * @return JSON element that can be included in a 'send statistics' call to the SDK API.
     */
    @NonNull
    public static JSONObject statsFromDeconstructedCampaign(String statName, String experienceId,
        String promotedItemKeys, boolean isControl) {
        // Only an experience-level entry is built here, from values held as plain strings rather
        // than a Campaign object.
        JSONObject statEvent = new JSONObject();
        JSONUtil.put(statEvent, "id", experienceId);
        JSONUtil.put(statEvent, "type", "e");
        if (StringUtil.isValid(promotedItemKeys)) {
            // The keys arrive as serialized JSON; when the text does not parse to a non-empty
            // array, "piks" is simply omitted.
            JSONArray promotedItemKeysArray = JSONUtil.jsonArrayFromString(promotedItemKeys);
            if (promotedItemKeysArray != null && promotedItemKeysArray.length() > 0) {
                JSONUtil.put(statEvent, "piks", promotedItemKeysArray);
            }
        }
        if (isControl) {
            JSONUtil.put(statEvent, "ug", "Control");
        }
        JSONUtil.put(statEvent, "stat", statName);
        return statEvent;
    }

    // Standard overrides.

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CampaignImpl)) {
            return false;
        }
        // Equality compares the full campaign JSON, so two instances built from equal JSON are
        // equal, whichever subclass they belong to.
        return JSONUtil.jsonObjectsEqual(this.json, ((CampaignImpl) other).json);
    }

    // Interface implementation.

    @Override
    @NonNull
    public String getCampaignId() {
        return campaignId;
    }

    @Override
    @NonNull
    public String getCampaignName() {
        return campaignName;
    }

    @Override
    @NonNull
    public JSONObject getData() {
        return data;
    }

    @Override
    @NonNull
    public String getExperienceId() {
        return experienceId;
    }

    @Override
    @NonNull
    public String getExperienceName() {
        return experienceName;
    }

    @Override
    @NonNull
    public String getMessageId() {
        return messageId;
    }

    @Override
    @Nullable
    public JSONArray getPromotedItemKeys() {
        return promotedItemKeys;
    }

    @Override
    @NonNull
    public String getTarget() {
        return target;
    }

    /**
     * Hashcode based on the campaign's identifying fields and content hash.
     */
    @Override
    public int hashCode() {
        // Arrays.hashCode combines the fields in this order, autoboxing the boolean and treating a
        // null content hash as 0.
        return Arrays.hashCode(new Object[] {
                contextId,
                campaignId,
                campaignName,
                experienceId,
                experienceName,
                isControlGroup,
                messageContentHash,
                messageId,
                target});
    }

    @Override
    public boolean isControlGroup() {
        return isControlGroup;
    }

    private CampaignImpl(@NonNull JSONObject json, @NonNull JSONObject dataMessageJson,
                         @NonNull JSONObject dataMap) throws SafetyUtil.ConstructionException {
        // The annotation alone does not stop a null argument, so the constructor checks it
        // explicitly.
        if (json == null) {
            throw new SafetyUtil.ConstructionException(LogLevel.ERROR, TAG, null,
                    "JSON null");
        }
        this.json = json;

        // List any invalid values.
        ArrayList<String> invalidFields = new ArrayList<>();

        // Required fields.

        String campaignNameValue = JSONUtil.getString(json, "campaignName");
        // Each missing string becomes "" so the non-null fields are always assigned; validation
        // then records the field name instead of stopping. This lets the final exception list
        // every problem at once, for example "[campaignId, targetName]".
        this.campaignName = campaignNameValue == null ? "" : campaignNameValue;
        if (!StringUtil.isValid(this.campaignName)) {
            invalidFields.add("campaignName");
        }

        String campaignIdValue = JSONUtil.getString(json, "campaignId");
        this.campaignId = campaignIdValue == null ? "" : campaignIdValue;
        if (!StringUtil.isValid(this.campaignId)) {
            invalidFields.add("campaignId");
        }
        // Logged before validation has finished, so either value may still be empty here.
        Logger.log(LogLevel.INFO, TAG, null, "Received [",
                this.campaignName, ":", this.campaignId, "]");

        String routingIdValue = JSONUtil.getString(json, "routingId");
        this.contextId = routingIdValue == null ? "" : routingIdValue;
        if (!StringUtil.isValid(this.contextId)) {
            invalidFields.add("routingId");
        }

        String experienceIdValue = JSONUtil.getString(json, "experienceId");
        this.experienceId = experienceIdValue == null ? "" : experienceIdValue;
        if (!StringUtil.isValid(this.experienceId)) {
            invalidFields.add("experienceId");
        }

        String experienceNameValue = JSONUtil.getString(json, "experienceName");
        this.experienceName = experienceNameValue == null ? "" : experienceNameValue;
        if (!StringUtil.isValid(this.experienceName)) {
            invalidFields.add("experienceName");
        }

        // Any value other than "Control" gives false, and any value besides "Default", including
        // an absent one, also logs a warning.
        String userGroup = JSONUtil.getString(json, "userGroup");
        if ("Control".equals(userGroup)) {
            this.isControlGroup = true;
        } else {
            if (!"Default".equals(userGroup)) {
                Logger.log(LogLevel.WARN, TAG, null,
                        "Ignoring invalid userGroup: ", userGroup);
            }
            this.isControlGroup = false;
        }

        // Only the presence of the "test" key matters; its value is ignored.
        this.test = json.has("test");

        // Element required from dataMessage JSON.

        String messageIdValue = JSONUtil.getString(dataMessageJson, "id");
        this.messageId = messageIdValue == null ? "" : messageIdValue;
        if (!StringUtil.isValid(this.messageId)) {
            invalidFields.add("id");
        }

        this.messageContentHash = JSONUtil.getString(dataMessageJson, "contentHash");

        String targetValue = JSONUtil.getString(dataMessageJson, "targetName");
        this.target = targetValue == null ? "" : targetValue;
        if (!StringUtil.isValid(this.target)) {
            invalidFields.add("targetName");
        }

        // Determine the campaign expiration time.
        Long ttlSeconds = JSONUtil.getLong(dataMessageJson, "ttl");
        if (ttlSeconds == null) {
            ttlSeconds = DependencyManager.getConfig().longForKey("campaignTTL");
        }
        if (ttlSeconds != null && ttlSeconds > 0) {
            expirationTime = new Date(System.currentTimeMillis() + (ttlSeconds * 1000));
        } else {
            expirationTime = null;
        }

        JSONArray promotedItemsKeysArray = new JSONArray();
        JSONArray tempJSONArray = JSONUtil.getJSONArray(dataMessageJson, "promotedItemKeys");
        if (tempJSONArray != null) {
            // Entries that are not JSON objects are skipped with a warning rather than failing the
            // whole campaign.
            for (int i = 0; i < tempJSONArray.length(); i++) {
                JSONObject pikJSONobject = JSONUtil.arrayGetJSONObject(tempJSONArray, i);
                if (pikJSONobject == null) {
                    Logger.log(LogLevel.WARN, TAG, null,
                            "Ignoring invalid promoted item, null or not a JSONObject");
                    continue;
                }
                JSONUtil.arrayPut(promotedItemsKeysArray, pikJSONobject, true);
            }
        }
        this.promotedItemKeys = promotedItemsKeysArray.length() > 0 ? promotedItemsKeysArray : null;

        // Reached with null only by a direct subclass call, since both factory paths pass a
        // non-null map.
        if (dataMap == null) {
            invalidFields.add("dataMap");
            this.data = new JSONObject();
        } else {
            this.data = dataMap;
        }

        // Throw exception if any invalid fields were encountered.

        if (invalidFields.size() > 0) {
            throw new SafetyUtil.ConstructionException(LogLevel.ERROR, TAG, null,
                    "JSON missing required elements: " + invalidFields.toString());
        }
    }

    /**
     * CampaignImpl subclass for Data Messages.
     */
    static class DataCampaign extends CampaignImpl {
        /**
         * Accepts only targets meant for the app; for example, "EvgBanner" lowercases to
         * "evgbanner" and is dropped.
         */
        DataCampaign(@NonNull JSONObject json, @NonNull JSONObject dataMessageJson,
                @NonNull JSONObject dataMap)
                throws SafetyUtil.ConstructionException {
            super(json, dataMessageJson, dataMap);
            // The POSIX locale keeps the lowercase comparison independent of the device's language
            // settings.
            if (getTarget().toLowerCase(Constants.LOCALE_POSIX).startsWith("evg")) {
                throw new SafetyUtil.ConstructionException(LogLevel.WARN, TAG, null,
                        "Dropping Data Campaign intended for internal target: " + getTarget());
            }
        }
    }

    /**
     * CampaignImpl subclass for In-App Messages.
     */
    static class InAppMessageCampaign extends CampaignImpl {
        /**
         * Accepts the opposite targets from DataCampaign: the lowercased target must start with
         * "evg".
         */
        InAppMessageCampaign(@NonNull JSONObject json, @NonNull JSONObject messageInfo)
                throws SafetyUtil.ConstructionException {
            // The message object serves both as the source of message fields and as the campaign's
            // data.
            super(json, messageInfo, messageInfo);
            if (!getTarget().toLowerCase(Constants.LOCALE_POSIX).startsWith("evg")) {
                throw new SafetyUtil.ConstructionException(LogLevel.WARN, TAG, null,
                        "Dropping In-App Message for external target: " + getTarget());
            }
            // A further condition applies only here: the routing id must be exactly "Global",
            // compared case-sensitively.
            if (!"Global".equals(this.contextId)) {
                throw new SafetyUtil.ConstructionException(LogLevel.WARN, TAG, null,
                        "Dropping In-App Message for non-global contextId: " + this.contextId);
            }
        }
    }
}
