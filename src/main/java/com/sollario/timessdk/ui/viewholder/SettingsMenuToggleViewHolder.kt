/*
 * Shows a settings menu row with a tinted icon and an optional switch for `UPDATE_SETTING` items.
 * On bind, the icon is loaded from the item's current state URL, and the switch is shown with its
 * enabled and checked states read from the SDK. A tap on the switch opens a restart confirmation.
 * OK sends the item's current-state action with the new checked value, and Cancel flips the switch
 * back. `mToolbarItem`, set at bind time, is what the tap handler later reads, so a tap before any
 * `ToolbarItem` bind sends nothing.
 */
package com.sollario.timessdk.ui.viewholder

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat

import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.R
import com.sollario.timessdk.SdkManagerInstance

open class SettingsMenuToggleViewHolder(itemView: View, onClickListener: View.OnClickListener?) : SettingsMenuButtonViewHolder(itemView, onClickListener) {
    protected open var mIcon: AppCompatImageView? = null
    protected open var mSwitch: SwitchCompat? = null
    protected open var mImageOptions: ImageOptions? = null
    protected open var mToolbarItem: ToolbarItem? = null

    override fun bindDataToViewHolder(obj: Any?, position: Int) {
        super.bindDataToViewHolder(obj, position)

        try {
            if (obj is IConfigItem){
                mIcon?.let {
                    // The URL is stored on the view under `tag_imageUrl` before loading starts; a
                    // null URL is stored and passed to the loader as is.
                    it.setTag(com.sollario.reader_sdk.R.id.tag_imageUrl, obj.currentConfigItemState?.url)
                    // With SRC_ATOP and opaque black, every non-transparent pixel of the icon is
                    // drawn black while transparent areas stay clear.
                    it.setColorFilter(PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP))
                    ReaderManagerInstance.getInstance().getImageManager().loadImage(it, obj.currentConfigItemState?.url, mImageOptions)
                }

                if (obj is ToolbarItem) {
                    mToolbarItem = obj

                    //Only setting items use the switch.
                    if (obj.action == Action.ActionName.UPDATE_SETTING.configName) {
                        //Reflect whether the setting is enabled and active.
                        mSwitch?.visibility = View.VISIBLE
                        mSwitch?.isEnabled = SdkManagerInstance.getInstance()?.isSettingEnabled(obj) ?: false
                        mSwitch?.isChecked = SdkManagerInstance.getInstance()?.isSettingActive(obj) ?: false
                    } else {
                        //Hide the switch for this menu item.
                        mSwitch?.visibility = View.GONE
                    }
                }
            }
            itemView.setTag(com.sollario.reader_sdk.R.id.tag_metaPosition, position)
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

    /**
     * Receives the switch's already-updated checked state as `toggled` and sends it as the
     * action's VALUE parameter; nothing is sent when the current state has no action.
     */
    protected open fun handleCheckedChanged(self: CompoundButton?, toggled: Boolean) {
        //Trigger the notify for the toggled setting
        try {
            val action = mToolbarItem?.currentItemState?.action
            if (action != null) {
                val mAction = Action(action)
                mAction.addParam(
                    Action.ActionParam.VALUE,
                    toggled
                )
                mAction.setOrigin(this@SettingsMenuToggleViewHolder::class.java.simpleName)
                SdkManagerInstance.getInstance()?.readerManager?.actionManager?.notify(mAction)
            }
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
            // A fresh default `ImageOptions` per holder, reused for every icon load on this row.
            mImageOptions = ImageOptions()
            mIcon = itemView?.findViewById(R.id.menu_icon_iv)
            mSwitch = itemView?.findViewById(R.id.menu_switch)
            // A click listener is used because `SwitchCompat` has already toggled `isChecked`
            // before `onClick` runs, so `self.isChecked` is the new value the user chose.
            mSwitch?.setOnClickListener { view ->
                val self: SwitchCompat? = view as? SwitchCompat
                if (self != null) {
                    try {
                        // The dialog is built on the activity held by `ReaderManagerInstance`;
                        // `setCancelable(false)` blocks back-press and outside-tap dismissal, so
                        // the switch is always either confirmed or reverted.
                        val builder = AlertDialog.Builder(ReaderManagerInstance.getInstance().getActivity())
                        // Cancel flips `isChecked` back by a direct set, which does not call this
                        // click listener again, so no second dialog opens.
                        builder.setTitle(R.string.restartPreview_title).setMessage(R.string.restartPreview_desc).setCancelable(false)
                            .setPositiveButton(android.R.string.ok) { dialog, id ->
                                handleCheckedChanged(self, self.isChecked)
                            }
                            .setNegativeButton(android.R.string.cancel) { dialog, id ->
                                self.isChecked = !self.isChecked
                            }
                        builder.create().show()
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
