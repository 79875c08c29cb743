/*
 * Holds one configured toolbar entry: display fields from the constructor, plus IConfigItem state
 * kept in a map keyed by ITEM_STATE. setStates supplies the map, setCurrentState chooses a key and
 * caches its entry, and getCurrentConfigItemState returns that cache, filling it lazily when it is
 * empty. A Throwable raised by these lookups goes to ReaderManager.reportError instead of reaching
 * the caller.
 */
package com.sollario.configlib.model

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState.ITEM_STATE
import com.sollario.reader_sdk.component.`object`.config.PSConfigItemState.ITEM_STATE.DEFAULT
import com.sollario.reader_sdk.component.`object`.content.ContentException

data class ToolbarItem(
	val action: String? = null,
	var color: String? = null,
	var font: Font? = null,
	val text: String? = null,
	val availablePhone: Boolean? = true,
	val size: Size? = null,
	val state: String? = null,
	val hideOn: List<String>? = null,
	val tintColor: String? = null,
	val items: List<ToolbarItem>? = null,
	val `value`: String? = null,
	val iconUrl: String? = null,
	val isButton: Boolean? = false,
	val backgroundColor: String? = null,
	val padding: Padding? = null,
	val subText: String? = null
): IConfigItem {

	var itemGuid: String? = null
	var itemType: String? = null
	var itemStates: HashMap<ITEM_STATE, PSConfigItemState>? = null
	var currentStateEnum: ITEM_STATE? = null
	var currentItemState: PSConfigItemState? = null

	override fun getCachableImages(): ArrayList<String> {
		return ArrayList()
	}

	override fun getCurrentConfigItemState(): PSConfigItemState? {
		try {
			// The cache is filled only when it is empty; once set, it is kept until
			// setCurrentState replaces it, even if setStates later swaps the map.
			if (currentItemState == null && itemStates != null && currentStateEnum != null) {
				currentItemState = itemStates?.get(getCurrentState())
			}
		} catch (t: Throwable) {
			ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
				ToolbarItem::class.java.simpleName, t))
		}

		return currentItemState
	}

	override fun getCurrentState(): ITEM_STATE? {
		return currentStateEnum
	}

	override fun getGuid(): String? {
		return itemGuid
	}

	override fun getState(itemState: ITEM_STATE?): PSConfigItemState? {
		try {
			// Returns null when the map or the key is missing, when the key has no entry, or when
			// the lookup throws.
			if (itemStates != null && itemState != null) {
				return itemStates?.get(itemState)
			}
		} catch (t: Throwable) {
			ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
				ToolbarItem::class.java.simpleName, t))
		}

		return null
	}

	override fun getStates(): HashMap<ITEM_STATE, PSConfigItemState>? {
		return itemStates
	}

	override fun getType(): String? {
		return itemType
	}

	override fun setCurrentState(currentState: ITEM_STATE?) {
		try {
			currentStateEnum = currentState
			// With no map yet, only the enum changes and any earlier cached state is kept; with a
			// map, a key absent from it sets the cache to null.
			if (itemStates != null) {
				currentItemState = itemStates?.get(currentState)
			}
		} catch (t: Throwable) {
			ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION,
				ToolbarItem::class.java.simpleName, t))
		}
	}

	override fun setDefaultState(state: PSConfigItemState?) {
		if (state != null) {
			// Goes through getStates, so nothing is stored until setStates has supplied a map, and
			// the cached current state is left unchanged.
			states?.put(DEFAULT, state)
		}
	}

	override fun setGuid(guid: String?) {
		itemGuid = guid
	}

	override fun setStates(states: HashMap<ITEM_STATE, PSConfigItemState>?) {
		itemStates = states
	}

	override fun setType(type: String?) {
		itemType = type
	}

}
