package com.sollario.configlib.model

import java.io.Serializable

/** The article pop-over's header: its actions. */
data class ArticlePopOverHeader(
    var actions: List<TemplateAction>? = null
) : Serializable
