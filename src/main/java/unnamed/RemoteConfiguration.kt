/*
 * Holds a fixed set of styling values and moves them between JSON, the Kotlin object and an
 * Android Parcel. fromJson reads a JSONObject key by key through JsonUtils and builds an instance
 * with named constructor arguments. writeToParcel and ParcelCreator.createFromParcel form a pair:
 * the writer emits every field in one fixed sequence and the reader must consume them in exactly
 * that sequence, because a Parcel carries no field names. The four FontConfiguration fields go
 * through the private extensions at the end of the file, which prefix each font with a presence
 * flag so that null fonts survive the round trip.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * Every value is a constructor val, so an instance never changes after it is built. Strings and
 * fonts are nullable and default to null, ints default to 0, itemTitleShow and itemMarkAsSeen
 * default to true, and itemNewLabelShow defaults to false.
 */
data class RemoteConfiguration(
    public val widgetBackgroundColor: String? = null,
    public val itemImageHeight: Int = 0,
    public val itemImageWidth: Int = 0,
    public val itemRadius: Int = 0,
    public val itemRadiusUnit: String? = null,
    public val itemFontFamily: FontConfiguration? = null,
    public val itemFontSize: Int = 0,
    public val itemColor: String? = null,
    public val itemTextAlign: String? = null,
    public val itemTitleShow: Boolean = true,
    public val itemBorderWidth: Int = 0,
    public val itemBorderColor: String? = null,
    public val itemBorderPadding: Int = 0,
    public val itemOverlayColor: String? = null,
    public val itemOverlayOpacity: Int = 0,
    public val itemMarkAsSeen: Boolean = true,
    public val itemSeenOpacity: Int = 0,
    public val itemSeenBorderColor: String? = null,
    public val itemSeenBorderWidth: Int = 0,
    public val itemLiveLabel: String? = null,
    public val itemLiveBackground: String? = null,
    public val itemLiveColor: String? = null,
    public val itemLiveLabelSize: Int = 0,
    public val itemLiveBorderWidth: Int = 0,
    public val itemLiveBorderColor: String? = null,
    public val itemLiveLabelPosition: String? = null,
    public val itemNewLabelPosition: String? = null,
    public val itemNewLabelShow: Boolean = false,
    public val itemNewLabel: String? = null,
    public val itemNewBackground: String? = null,
    public val itemNewColor: String? = null,
    public val itemNewLabelSize: Int = 0,
    public val borderRadius: Int = 0,
    public val borderWidth: Int = 0,
    public val borderColor: String? = null,
    public val titleColor: String? = null,
    public val titleSize: Int = 0,
    public val titleFont: FontConfiguration? = null,
    public val verticalSpacing: Int = 0,
    public val horizontalSpacing: Int = 0,
    public val headerBorderSize: Int = 0,
    public val headerBorderColor: String? = null,
    public val headerAlign: String? = null,
    public val itemsGap: Int = 0,
    public val modalBackground: String? = null,
    public val modalBtnWidth: Int = 0,
    public val modalBtnHeight: Int = 0,
    public val modalButtonBackground: String? = null,
    public val modalButtonFill: String? = null,
    public val itemLiveLabelFont: FontConfiguration? = null,
    public val itemNewLabelFont: FontConfiguration? = null
) : Parcelable {
    // Writes all fields in declaration order with no tags or count, so the Parcel position is the
    // only link to createFromParcel. Any field that is added, removed or moved must change here
    // and in ParcelCreator at the same position. If, say, a writeInt is swapped with the
    // writeString after it, every later read is shifted and the rebuilt object gets wrong values
    // or a read fails.
    public override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString accepts null and readString gives null back, so nullable strings need no
        // flag of their own.
        out.writeString(this.widgetBackgroundColor)
        out.writeInt(this.itemImageHeight)
        out.writeInt(this.itemImageWidth)
        out.writeInt(this.itemRadius)
        out.writeString(this.itemRadiusUnit)
        // A font takes one int flag plus its own data when present. A null font costs just the
        // flag, so the length of the Parcel varies with how many fonts are set.
        out.writeIfNonNull(this.itemFontFamily, flags)
        out.writeInt(this.itemFontSize)
        out.writeString(this.itemColor)
        out.writeString(this.itemTextAlign)
        // Booleans are stored as int 1 or 0; the reader maps any nonzero int back to true.
        out.writeInt(if (this.itemTitleShow) 1 else 0)
        out.writeInt(this.itemBorderWidth)
        out.writeString(this.itemBorderColor)
        out.writeInt(this.itemBorderPadding)
        out.writeString(this.itemOverlayColor)
        out.writeInt(this.itemOverlayOpacity)
        out.writeInt(if (this.itemMarkAsSeen) 1 else 0)
        out.writeInt(this.itemSeenOpacity)
        out.writeString(this.itemSeenBorderColor)
        out.writeInt(this.itemSeenBorderWidth)
        out.writeString(this.itemLiveLabel)
        out.writeString(this.itemLiveBackground)
        out.writeString(this.itemLiveColor)
        out.writeInt(this.itemLiveLabelSize)
        out.writeInt(this.itemLiveBorderWidth)
        out.writeString(this.itemLiveBorderColor)
        out.writeString(this.itemLiveLabelPosition)
        out.writeString(this.itemNewLabelPosition)
        out.writeInt(if (this.itemNewLabelShow) 1 else 0)
        out.writeString(this.itemNewLabel)
        out.writeString(this.itemNewBackground)
        out.writeString(this.itemNewColor)
        out.writeInt(this.itemNewLabelSize)
        out.writeInt(this.borderRadius)
        out.writeInt(this.borderWidth)
        out.writeString(this.borderColor)
        out.writeString(this.titleColor)
        out.writeInt(this.titleSize)
        // The second of the four flagged fonts; it sits between titleSize and verticalSpacing, and
        // the reader must call readIfNonNull at the same spot.
        out.writeIfNonNull(this.titleFont, flags)
        out.writeInt(this.verticalSpacing)
        out.writeInt(this.horizontalSpacing)
        out.writeInt(this.headerBorderSize)
        out.writeString(this.headerBorderColor)
        out.writeString(this.headerAlign)
        out.writeInt(this.itemsGap)
        out.writeString(this.modalBackground)
        out.writeInt(this.modalBtnWidth)
        out.writeInt(this.modalBtnHeight)
        out.writeString(this.modalButtonBackground)
        out.writeString(this.modalButtonFill)
        // The last two writes are both flagged fonts; createFromParcel ends with two readIfNonNull
        // calls in the same order.
        out.writeIfNonNull(this.itemLiveLabelFont, flags)
        out.writeIfNonNull(this.itemNewLabelFont, flags)
    }

    // Returns 0 because no field holds a file descriptor.
    public override fun describeContents(): Int = 0

    // The named companion holds both entry points that build instances: the Parcel CREATOR and the
    // JSON factory.
    public companion object RemoteConfigurationParser {
        @JvmField
        public val CREATOR: Parcelable.Creator<RemoteConfiguration> = ParcelCreator()

        /**
         * Maps snake_case keys to fields, and several keys differ from the field names:
         * "background" fills widgetBackgroundColor, "item_img_height" fills itemImageHeight, and
         * "modal_btn_background" fills modalButtonBackground. String reads pass null as the
         * fallback, and int reads pass none, so a missing value is whatever JsonUtils.optInt
         * gives.
         */
        public fun fromJson(json: JSONObject): RemoteConfiguration {
            // The four nested font objects are pulled out first, with null as the fallback, and
            // each is handed to FontConfiguration.fromJson inside the constructor call.
            val item_font_family = JsonUtils.optJsonObject(json, "item_font_family", null);
            val title_font = JsonUtils.optJsonObject(json, "title_font", null);
            val item_live_label_font = JsonUtils.optJsonObject(json, "item_live_label_font", null);
            val item_new_label_font = JsonUtils.optJsonObject(json, "item_new_label_font", null);
            // Named arguments are used, so the order of the entries below does not have to follow
            // the declaration order, unlike the Parcel code. headerAlign, for example, comes
            // before headerBorderSize here.
            return RemoteConfiguration(widgetBackgroundColor = JsonUtils.optString(json, "background", null),
                    itemImageHeight = JsonUtils.optInt(json, "item_img_height"),
                    itemImageWidth = JsonUtils.optInt(json, "item_img_width"),
                    itemRadius = JsonUtils.optInt(json, "item_radius"),
                    itemRadiusUnit = JsonUtils.optString(json, "item_radius_unit", null),
                    itemFontFamily = FontConfiguration.fromJson(item_font_family),
                    itemFontSize = JsonUtils.optInt(json, "item_font_size"),
                    itemColor = JsonUtils.optString(json, "item_color", null),
                    itemTextAlign = JsonUtils.optString(json, "item_text_align", null),
                    itemTitleShow = JsonUtils.getBoolean(json, "item_title_show", true),
                    itemBorderWidth = JsonUtils.optInt(json, "item_border_width"),
                    itemBorderColor = JsonUtils.optString(json, "item_border_color", null),
                    itemBorderPadding = JsonUtils.optInt(json, "item_border_padding"),
                    itemOverlayColor = JsonUtils.optString(json, "item_overlay_color", null),
                    itemOverlayOpacity = JsonUtils.optInt(json, "item_overlay_opacity"),
                    itemMarkAsSeen = JsonUtils.optBoolean(json, "item_mark_as_seen"),
                    itemSeenOpacity = JsonUtils.optInt(json, "item_seen_opacity"),
                    itemSeenBorderColor = JsonUtils.optString(json, "item_seen_border_color", null),
                    itemSeenBorderWidth = JsonUtils.optInt(json, "item_seen_border_width"),
                    itemLiveLabel = JsonUtils.optString(json, "item_live_label", null),
                    itemLiveBackground = JsonUtils.optString(json, "item_live_background", null),
                    itemLiveColor = JsonUtils.optString(json, "item_live_color", null),
                    itemLiveLabelSize = JsonUtils.optInt(json, "item_live_label_size"),
                    itemLiveBorderWidth = JsonUtils.optInt(json, "item_live_border_width"),
                    itemLiveBorderColor = JsonUtils.optString(json, "item_live_border_color", null),
                    itemLiveLabelPosition = JsonUtils.optString(json, "item_live_label_position", null),
                    itemNewLabelPosition = null,
                    itemNewLabelShow = JsonUtils.optBoolean(json, "item_new_label_show"),
                    itemNewLabel = JsonUtils.optString(json, "item_new_label", null),
                    itemNewBackground = JsonUtils.optString(json, "item_new_background", null),
                    itemNewColor = JsonUtils.optString(json, "item_new_color", null),
                    itemNewLabelSize = JsonUtils.optInt(json, "item_new_label_size"),
                    borderRadius = JsonUtils.optInt(json, "border_radius"),
                    borderWidth = JsonUtils.optInt(json, "border_width"),
                    borderColor = JsonUtils.optString(json, "border_color", null),
                    titleColor = JsonUtils.optString(json, "title_color", null),
                    titleSize = JsonUtils.optInt(json, "title_size"),
                    titleFont = FontConfiguration.fromJson(title_font),
                    headerAlign = JsonUtils.optString(json, "header_align", null),
                    headerBorderSize = JsonUtils.optInt(json, "header_border_size"),
                    headerBorderColor = JsonUtils.optString(json, "header_border_color", null),
                    itemsGap = JsonUtils.optInt(json, "items_gap"),
                    verticalSpacing = JsonUtils.optInt(json, "vertical_spacing"),
                    horizontalSpacing = JsonUtils.optInt(json, "horizontal_spacing"),
                    modalBackground = JsonUtils.optString(json, "modal_background", null),
                    modalBtnWidth = JsonUtils.optInt(json, "modal_btn_width"),
                    modalBtnHeight = JsonUtils.optInt(json, "modal_btn_height"),
                    modalButtonBackground = JsonUtils.optString(json, "modal_btn_background", null),
                    modalButtonFill  = JsonUtils.optString(json, "modal_btn_fill", null),
                    itemLiveLabelFont= FontConfiguration.fromJson(item_live_label_font),
                    itemNewLabelFont= FontConfiguration.fromJson(item_new_label_font))
        }
    }

    // Rebuilds an instance from a Parcel filled by writeToParcel; CREATOR is an instance of this
    // class.
    class ParcelCreator : Parcelable.Creator<RemoteConfiguration> {
        /**
         * Kotlin evaluates named arguments in the order they appear at the call site, so the order
         * of these lines is the read order. It must match writeToParcel line for line, even though
         * each value is bound by name. Moving one entry changes which Parcel slot it consumes.
         */
        public override fun createFromParcel(parcel: Parcel): RemoteConfiguration =
                RemoteConfiguration(widgetBackgroundColor = parcel.readString(),
                        itemImageHeight = parcel.readInt(),
                        itemImageWidth = parcel.readInt(),
                        itemRadius = parcel.readInt(),
                        itemRadiusUnit = parcel.readString(),
                        itemFontFamily = parcel.readIfNonNull(),
                        itemFontSize = parcel.readInt(),
                        itemColor = parcel.readString(),
                        itemTextAlign = parcel.readString(),
                        itemTitleShow = parcel.readInt() != 0,
                        itemBorderWidth = parcel.readInt(),
                        itemBorderColor = parcel.readString(),
                        itemBorderPadding = parcel.readInt(),
                        itemOverlayColor = parcel.readString(),
                        itemOverlayOpacity = parcel.readInt(),
                        itemMarkAsSeen = parcel.readInt() != 0,
                        itemSeenOpacity = parcel.readInt(),
                        itemSeenBorderColor = parcel.readString(),
                        itemSeenBorderWidth = parcel.readInt(),
                        itemLiveLabel = parcel.readString(),
                        itemLiveBackground = parcel.readString(),
                        itemLiveColor = parcel.readString(),
                        itemLiveLabelSize = parcel.readInt(),
                        itemLiveBorderWidth = parcel.readInt(),
                        itemLiveBorderColor = parcel.readString(),
                        itemLiveLabelPosition = parcel.readString(),
                        itemNewLabelPosition = parcel.readString(),
                        itemNewLabelShow = parcel.readInt() != 0,
                        itemNewLabel = parcel.readString(),
                        itemNewBackground = parcel.readString(),
                        itemNewColor = parcel.readString(),
                        itemNewLabelSize = parcel.readInt(),
                        borderRadius = parcel.readInt(),
                        borderWidth = parcel.readInt(),
                        borderColor = parcel.readString(),
                        titleColor = parcel.readString(),
                        titleSize = parcel.readInt(),
                        titleFont = parcel.readIfNonNull(),
                        verticalSpacing = parcel.readInt(),
                        horizontalSpacing = parcel.readInt(),
                        headerBorderSize = parcel.readInt(),
                        headerBorderColor = parcel.readString(),
                        headerAlign = parcel.readString(),
                        itemsGap = parcel.readInt(),
                        modalBackground = parcel.readString(),
                        modalBtnWidth = parcel.readInt(),
                        modalBtnHeight = parcel.readInt(),
                        modalButtonBackground = parcel.readString(),
                        modalButtonFill = parcel.readString(),
                        itemLiveLabelFont = parcel.readIfNonNull(),
                        itemNewLabelFont = parcel.readIfNonNull()
                )

        /**
         * Returns an array of the requested size with every slot null; Parcel uses it when reading
         * typed arrays of this class.
         */
        public override fun newArray(size: Int): Array<RemoteConfiguration?> = arrayOfNulls(size)
    }
}

// Writes a presence flag (0 or 1), followed by the font itself when present.
private fun Parcel.writeIfNonNull(font: FontConfiguration?, flags: Int) {
    // An absent font writes only the flag 0 and nothing after it, so readIfNonNull must read no
    // font data when it sees 0.
    if (font == null) {
        writeInt(0)
    } else {
        // The flag 1 tells the reader that a FontConfiguration payload follows at once.
        writeInt(1)
        // The font writes its own fields, and the caller's flags pass through unchanged.
        // FontConfiguration.CREATOR must read back exactly what this writes, or every field after
        // this font in RemoteConfiguration is misread.
        font.writeToParcel(this, flags)
    }
}

// Reads a font written by writeIfNonNull.
private fun Parcel.readIfNonNull(): FontConfiguration? =
        if (readInt() == 0) null else FontConfiguration.CREATOR.createFromParcel(this)
