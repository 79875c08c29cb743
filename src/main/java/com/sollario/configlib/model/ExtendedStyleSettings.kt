/*
 * Adds a mutable exit button style to StyleSettings and forwards the other four constructor
 * arguments unchanged to the parent.
 */
package com.sollario.configlib.model

import com.sollario.configlib.util.TemplateConsts
import java.util.HashMap

/**
 * Every argument defaults to null, so callers can pass only the parts they set.
 */
open class ExtendedStyleSettings(
    var exitButton: ButtonStyle? = null,
    backgroundColor: String? = null,
    highlightColor: String? = null,
    toolbarConfig: Toolbar? = null,
    fontMap: HashMap<TemplateConsts.TemplateFonts, Font?>? = null
) : StyleSettings(
    backgroundColor = backgroundColor,
    highlightColor = highlightColor,
    toolbarConfig = toolbarConfig,
    fontMap = fontMap
)
