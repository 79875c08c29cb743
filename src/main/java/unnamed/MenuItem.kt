package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * An entry of the browse screen's menu: its icon and label, the name it is reported under, and the
 * state flow that a tap on it is written to.
 */
data class MenuItem(
    val itemUuid: MenuItemType,
    @DrawableRes val icon: Int,
    @StringRes val label: Int,
    @StringRes val analyticsName: Int? = null,
    val itemClick: MutableStateFlow<SectionItem?>
)
