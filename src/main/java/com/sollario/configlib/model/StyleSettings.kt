package com.sollario.configlib.model

import com.sollario.configlib.util.TemplateConsts
import java.io.Serializable
import java.util.HashMap

/** The look of a browser screen: background and highlight colours, its toolbar and its fonts by role. */
open class StyleSettings(
    private val backgroundColor: String? = null,
    private val highlightColor: String? = null,
    private val toolbarConfig: Toolbar? = null,
    private val fontMap: HashMap<TemplateConsts.TemplateFonts, Font?>? = null
) : Serializable {
    fun getBackgroundColor(): String? = backgroundColor

    fun getHighlightColor(): String? = highlightColor

    fun getToolbarConfig(): Toolbar? = toolbarConfig

    fun getFontMap(): HashMap<TemplateConsts.TemplateFonts, Font?>? = fontMap
}
