/*
 * Named string constants for the field keys and code values found in item, location, product,
 * order, line item, article, review, campaign, campaign stat and push payloads, plus a shared
 * charset and locale. Every value is a public static final field, so other code reads them
 * directly, with nothing to set up or call in order. Several keys share one string value, which
 * only matters inside the particular map a key is looked up in.
 */
package com.melvalor.android.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * A plain holder with only static members and no methods; the implicit public constructor is left
 * in place.
 */
public class Constants {
    /**
     * Looked up once when the class is initialised; UTF-8 is a charset every Java platform must
     * support, so forName does not throw here.
     */
    public static final Charset CHARSET_UTF_8 = Charset.forName("UTF-8");

    /**
     * The POSIX locale (en_US_POSIX).
     */
    public static final Locale LOCALE_POSIX = new Locale("en", "US", "POSIX");

    /**
     * Shared prefix for the push payload keys at the end of the class, joined to each suffix with
     * a hyphen.
     */
    public static final String EVG_PREFIX = "evg";

    // Item fields
    public static final String ITEM_ID = "_id";
    /**
     * Item keys are plain camel-case names, apart from the identifier key above, which starts with
     * an underscore.
     */
    public static final String ITEM_NAME = "name";
    public static final String ITEM_DESCRIPTION = "description";
    public static final String ITEM_TYPE = "type";
    public static final String ITEM_TAGS = "tags";
    public static final String ITEM_URL = "url";
    public static final String ITEM_IMAGE_URL = "imageUrl";
    public static final String ITEM_PUBLISHED = "published";
    public static final String ITEM_EXPIRATION = "expiration";
    /**
     * Same string as REVIEW_RATING; the two differ only by the map they are read from.
     */
    public static final String ITEM_RATING = "rating";
    public static final String ITEM_LOCATION = "location";
    public static final String ITEM_NUM_RATINGS = "numRatings";
    public static final String ITEM_CATEGORIES = "categories";
    public static final String ITEM_PROMOTION_STATE = "promotionState";

    public static final String CATEGORY_IS_DEPARTMENT = "isDepartment";

    // Location fields
    public static final String LOCATION_LONGLAT = "longlat";
    public static final String LOCATION_CITY = "city";
    public static final String LOCATION_STATE_PROVINCE = "stateProvinceCode";
    public static final String LOCATION_POSTAL_CODE = "postalCode";

    // Product fields
    public static final String PRODUCT_IS_PRODUCT = "isProduct";
    public static final String PRODUCT_PRICE = "price";
    public static final String PRODUCT_LIST_PRICE = "listPrice";
    public static final String PRODUCT_PRICE_DESCRIPTION = "priceDescription";
    public static final String PRODUCT_CURRENCY = "currency";
    public static final String PRODUCT_ALTERNATE_ID = "alternateId";
    public static final String PRODUCT_INVENTORY_COUNT = "inventoryCount";

    // Order fields
    public static final String ORDER_TOTAL_VALUE_CURRENCY = "totalValueCurrency";
    public static final String ORDER_TOTAL_VALUE = "totalValue";
    public static final String ORDER_ID = "orderId";
    public static final String ORDER_LINE_ITEMS = "lineItems";

    // LineItem fields
    public static final String LINE_ITEM_QUANTITY = "quantity";
    public static final String LINE_ITEM_ITEM = "item";
    public static final String LINE_ITEM_ATTRIBUTED_TERM = "attributedTerm";


    // Blog/Article fields
    public static final String BLOG_OR_ARTICLE_SUBTITLE = "subtitle";
    public static final String BLOG_OR_ARTICLE_MODIFIED_DATE = "modifiedDate";

    // Tag Type
    public static final String TAG_TYPE = "tagType";

    // External Review fields
    public static final String REVIEW_USER_DISPLAY_NAME = "userDisplayName";
    /**
     * Differs from ITEM_ID, which is "_id", so a review's item reference and an item's own
     * identifier use different keys.
     */
    public static final String REVIEW_ITEM_ID = "itemId";
    public static final String REVIEW_CONTENT = "content";
    public static final String REVIEW_TITLE = "title";
    public static final String REVIEW_DATE = "date";
    public static final String REVIEW_RATING = "rating";
    public static final String REVIEW_PURCHASED = "purchased";

    // Campaign API top-level JSON map keys
    public static final String CAMPAIGN_USER_GROUP = "userGroup";
    /**
     * User group values are case sensitive; "Control" here equals
     * CAMPAIGN_STAT_PAYLOAD_USER_GROUP_CONTROL, so a value read from userGroup matches the stat
     * payload's control value without conversion.
     */
    public static final String CAMPAIGN_USER_GROUP_CONTROL = "Control";
    public static final String CAMPAIGN_USER_GROUP_DEFAULT = "Default";
    /**
     * Holds the key "routingId"; the map entry is found by that exact string, whatever the
     * constant's name.
     */
    public static final String CAMPAIGN_CONTEXT_ID = "routingId";
    public static final String CAMPAIGN_DATA_MAP = "dataMap";
    public static final String CAMPAIGN_MOBILE_DATA_MESSAGES = "mobileDataMessages";
    public static final String CAMPAIGN_MOBILE_UI_MESSAGES = "mobileUiMessages";

    // Campaign message type values
    public static final String CAMPAIGN_MESSAGE_TYPE_DATA = "evg_md";
    /**
     * Message type values already carry the evg prefix with an underscore, unlike the push keys,
     * which are built from EVG_PREFIX with a hyphen.
     */
    public static final String CAMPAIGN_MESSAGE_TYPE_IN_APP_MESSAGE = "evg_mn";

    // Campaign message keys
    public static final String CAMPAIGN_MESSAGE_ID = "id";
    public static final String CAMPAIGN_EXPERIENCE_ID = "experienceId";
    public static final String CAMPAIGN_EXPERIENCE_NAME = "experienceName";
    public static final String CAMPAIGN_ID = "campaignId";
    public static final String CAMPAIGN_NAME = "campaignName";
    public static final String CAMPAIGN_TARGET_NAME = "targetName";
    public static final String CAMPAIGN_MESSAGE_CONTENT_HASH = "contentHash";
    /**
     * Same string "type" as ITEM_TYPE and CAMPAIGN_STAT_PAYLOAD_TYPE, kept apart only by which map
     * is read.
     */
    public static final String CAMPAIGN_MESSAGE_TYPE = "type";
    public static final String CAMPAIGN_TTL = "ttl";
    public static final String CAMPAIGN_PROMOTED_ITEM_KEYS = "promotedItemKeys";
    public static final String CAMPAIGN_TEST = "test";

    // Campaign stat types
    @Retention(RetentionPolicy.SOURCE)
    public @interface CampaignStatType {}

    // Campaign stat payload key constants
    public static final String CAMPAIGN_STAT_PAYLOAD_COMPONENT_TYPE_MESSAGE = "m";
    /**
     * Single-letter values for the stat payload's type key.
     */
    public static final String CAMPAIGN_STAT_PAYLOAD_COMPONENT_TYPE_EXPERIENCE = "e";
    public static final String CAMPAIGN_STAT_PAYLOAD_TYPE = "type";
    public static final String CAMPAIGN_STAT_PAYLOAD_ID = "id";
    /**
     * Abbreviated counterparts of the campaign message keys experienceId and promotedItemKeys,
     * used inside stat payloads.
     */
    public static final String CAMPAIGN_STAT_PAYLOAD_EXPERIENCE_ID = "eid";
    public static final String CAMPAIGN_STAT_PAYLOAD_PROMOTED_ITEM_KEYS = "piks";
    public static final String CAMPAIGN_STAT_PAYLOAD_STAT = "stat";

    public static final String CAMPAIGN_STAT_PAYLOAD_USER_GROUP = "ug";
    public static final String CAMPAIGN_STAT_PAYLOAD_USER_GROUP_CONTROL = "Control";

    // Campaign stat payload stat constants
    public static final String CAMPAIGN_STAT_PAYLOAD_CAMPAIGN_STAT_TYPE_IMPRESSION = "i";
    /**
     * Stat values are single letters, so a stat payload stores "i", "c" or "d" under its stat key
     * rather than a word.
     */
    public static final String CAMPAIGN_STAT_PAYLOAD_CAMPAIGN_STAT_TYPE_CLICKTHROUGH = "c";
    public static final String CAMPAIGN_STAT_PAYLOAD_CAMPAIGN_STAT_TYPE_DISMISSAL = "d";

    // Push message payload keys (Melvalor-specific)
    public static final String PUSH_TEST = EVG_PREFIX + '-' + "t";
    /**
     * Evaluates to "evg-eid": the left operand is already a String, so the char '-' is appended as
     * a character rather than added as a number; likewise the next key becomes "evg-piks". All
     * operands are constants, so each result is itself a compile-time constant.
     */
    public static final String PUSH_EXPERIENCE_ID = EVG_PREFIX + '-' + "eid";
    public static final String PUSH_PROMOTED_ITEM_KEYS = EVG_PREFIX + '-' + "piks";

    /**
     * A fixed literal, not read from the device at runtime.
     */
    public static final String OS_NAME = "Android";
}
