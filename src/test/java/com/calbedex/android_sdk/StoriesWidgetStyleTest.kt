package com.calbedex.android_sdk

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ConfigurationEntity
import unnamed.StoryWidgetStyle
import unnamed.StyleResolver
import unnamed.StyleValues
import unnamed.WidgetMode

/**
 * The style a stories widget draws with (StyleResolver): the app's style wins over the widget's
 * configuration, which wins over the built-in style.
 */
@RunWith(RobolectricTestRunner::class)
class StoriesWidgetStyleTest {

    @Test
    fun theAppsStyleWinsOverTheWidgetsConfigurationWhichWinsOverTheBuiltInStyle() {
        val configuration = ConfigurationEntity(
            widgetId = 101, itemImgHeight = 100, borderColor = "#FF0000", titleColor = "no colour"
        )
        val appStyle = StoryWidgetStyle(widgetType = WidgetMode.GRID, storyImageHeight = 42)
        val style = StyleResolver(base = configuration, override = appStyle)

        assertEquals(WidgetMode.GRID, style.widgetType)
        assertEquals(42, style.itemImgHeight)
        // The configuration's sizes are in dp, its colours in text.
        assertEquals(StyleValues.toPx(100), StyleResolver(base = configuration).itemImgHeight)
        assertEquals(Color.RED, style.borderColor)
        // A colour that does not read falls back to the built-in one.
        assertEquals(Color.BLACK, style.titleColor)
        assertEquals(WidgetMode.CAROUSEL, StyleResolver().widgetType)
    }
}
