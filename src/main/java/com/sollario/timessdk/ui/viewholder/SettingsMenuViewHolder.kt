/*
 * Shows a settings menu row with a black-tinted icon and a trailing indicator image. The icon
 * comes from the bound item's current state URL, and is cleared when there is none. The indicator
 * shows an arrow for `OPEN_CUSTOM_MENU` items. For `UPDATE_SETTING` items it shows a check mark
 * only while the SDK reports the setting active, and it is hidden for any other `ToolbarItem`.
 * Views are looked up once in `init`, each bind refreshes them, and failures go to
 * `ReaderManager.reportError`.
 */
package com.sollario.timessdk.ui.viewholder

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.text.TextUtils
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.R
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.SdkManagerInstance

open class SettingsMenuViewHolder(itemView: View, onClickListener: View.OnClickListener?) : SettingsMenuButtonViewHolder(itemView, onClickListener) {
    protected open var mIcon: AppCompatImageView? = null
    protected open var mImageOptions: ImageOptions? = null
    protected open var mTickIcon: AppCompatImageView? = null

    override fun bindDataToViewHolder(obj: Any?, position: Int) {
        super.bindDataToViewHolder(obj, position)

        try {
            if (obj is IConfigItem){
                mIcon?.let {
                    it.setTag(R.id.tag_imageUrl, obj.currentConfigItemState?.url)
                    it.setColorFilter(PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP))

                    // `TextUtils.isEmpty` is true for both null and "", and resource 0 clears the
                    // drawable, so a reused row does not keep the previous item's icon.
                    if (!TextUtils.isEmpty(obj.currentConfigItemState?.url)) {
                        ReaderManagerInstance.getInstance().getImageManager().loadImage(it, obj.currentConfigItemState?.url, mImageOptions)
                    } else {
                        it.setImageResource(0)
                    }
                }

                // An `IConfigItem` that is not a `ToolbarItem` gets the icon only; the indicator
                // keeps whatever visibility and image a reused row last had.
                if (obj is ToolbarItem) {
                    //Custom menus show an arrow.
                    if (obj.action == Action.ActionName.OPEN_CUSTOM_MENU.configName) {
                        mTickIcon?.visibility = View.VISIBLE
                        mTickIcon?.setImageResource(R.drawable.ic_next_arrow)
                    }
                    //Settings show a tick only while active.
                    else if (obj.action == Action.ActionName.UPDATE_SETTING.configName) {
                        // A missing SDK instance counts as inactive, so the check mark is hidden.
                        if (SdkManagerInstance.getInstance()?.isSettingActive(obj) ?: false) {
                            mTickIcon?.visibility = View.VISIBLE
                            // The check drawable comes from another package's `R`, unlike the
                            // arrow above, which comes from the reader_sdk `R`.
                            mTickIcon?.setImageResource(com.soldebex.pdf.tools.R.drawable.ic_check_black_24dp)
                        } else {
                            mTickIcon?.visibility = View.GONE
                        }
                    }
                    else {
                        //Hide the tick icon for this menu item.
                        mTickIcon?.visibility = View.GONE
                    }
                }
            }
            // Set for every bind, outside the `IConfigItem` check, so non-config objects are still
            // tagged with their position.
            itemView.setTag(R.id.tag_metaPosition, position)
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this::class.java.simpleName,
                    e
                )
            )
        }
    }

    override fun init(itemView: View?) {
        super.init(itemView)

        try {
            mImageOptions = ImageOptions()
            // Both views use timessdk ids; if the layout lacks either one, the field stays null
            // and binding skips it through safe calls.
            mIcon = itemView?.findViewById(com.sollario.timessdk.R.id.menu_icon_iv)
            mTickIcon = itemView?.findViewById(com.sollario.timessdk.R.id.menu_ticked_iv)
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    this::class.java.simpleName,
                    e
                )
            )
        }
    }
}
